/*
 * Holds flat card lists for pairs, runs, fifteens and thirty-ones. Each setter stores the given
 * list itself, and each getter returns null until its setter is called. Unlike CardCountData, it
 * is not Serializable.
 */
package countutils;

import java.util.ArrayList;

import model.Card;

public class CardCountPegData{
	
	ArrayList<Card> pairs;
	ArrayList<Card> runs;
	ArrayList<Card> fifteen;
	ArrayList<Card> thirtyone;
	
	public CardCountPegData(){
		
	}
	
	public void set31(ArrayList<Card> thirtyone){
		this.thirtyone=thirtyone;
	}
	public void setFifteens(ArrayList<Card> fifteen){
		this.fifteen=fifteen;
	}
	public void setRuns(ArrayList<Card> runs){
		this.runs=runs;
	}
	public void setPairs(ArrayList<Card> pairs){
		this.pairs=pairs;
	}
	public ArrayList<Card> get31(){
		return thirtyone;
	}
	public ArrayList<Card> getFifteens(){
		return fifteen;
	}
	public ArrayList<Card> getRuns(){
		return runs;
	}
	public ArrayList<Card> getPairs(){
		return pairs;
	}
}
