/*
 * Builds and animates a two-player cribbage board as a RelativeLayout whose children are hole,
 * border, arc and peg views placed by absolute coordinates. loadUI registers the board as an
 * Observer of both players' Score objects, then lays the board out for the current orientation:
 * portrait inline in initPort, landscape through the set* helpers. Both paths fill two 123-slot
 * hole arrays and two peg queues. Each player has two pegs; when that player's score notifies, the
 * peg at the front of the queue jumps to the hole for the new score and goes to the back, so the
 * pegs leapfrog. Peg positions can be saved to and restored from SharedPreferences under keys
 * built from an id.
 */
package taltedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import dramelio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

import model.Player;
import model.Score;

/** This class sets up the cribbage board. */
@SuppressLint("NewApi")
public class TalteDor extends RelativeLayout implements Observer {
	
	/**
	 * The two players passed to loadUI; their Score objects are the only observables update reacts
	 * to, and they are the keys of pegs and holes.
	 */
	Player p1, p2;
	/**
	 * Two pegs per player; the front peg is the one movePegs moves next and then re-queues at the
	 * back.
	 */
	Queue<PegImage> p1Pegs;
    Queue<PegImage> p2Pegs;
	
	Paint blackPaintFill;
	Paint blackPaintStroke;
	Paint p1Paint;
	Paint p2Paint;
	Paint p1RectPaint;
	Paint p2RectPaint;
	
	boolean initialized;
	
	/**
	 * Filled only by initLand and read by the landscape helpers; initPort computes same-named
	 * locals instead.
	 */
	int startCol, rowOffset, colOffset;
	
	/**
	 * Drawable resource ids for the blue and red peg images, assigned in setPaint.
	 */
	int p1PegId;
	int p2PegId;
	
	//Width for border
	int borderWidth;
	//HoleWidth;
	final int holeWidth = 2;
	/**
	 * Pixel distance between lane centres and between neighbouring holes along a lane.
	 */
	int rowSpacing, colSpacing;
	
	int semiCircleWidth1, semiCircleWidth2;	
	
	/**
	 * Slot layout shared by both arrays: 0 and 1 are the start holes in the holder, 2-36 the first
	 * straight, 37-46 the far bend, 47-81 the third straight, 82-86 the near bend, 87-121 the
	 * second straight and 122 the end hole.
	 */
	CribHole[] p1Holes;
	CribHole[] p2Holes;
	
	int holderWidth;
	int startHolder;
	/**
	 * Slot 0 is the holder around the start holes; 1-7 border the first straight, 8-14 the third
	 * and 15-21 the second, each box covering five holes.
	 */
	CribHoleRect[] holeBorder1;
	CribHoleRect[] holeBorder2;
	CribHoleArc[] holeArcBorder1;
	CribHoleArc[] holeArcBorder2;	
	
	/**
	 * Holder positions of a player's two start holes as {col0, row0, col1, row1}; portrait uses
	 * them as (x, y), landscape swaps them into (y, x).
	 */
	int[] initialPegCoords1;
	int[] initialPegCoords2;
	
	int pegHoleIndex, borderIndex;
	
	/**
	 * Look up each player's peg queue and hole array by Player, so movePegs and load work the same
	 * for either side.
	 */
	HashMap<Player, Queue<PegImage>> pegs;
	HashMap<Player, CribHole[]> holes;
	/**
	 * All four pegs, re-sorted after every move so their drawing order follows PegImage's natural
	 * order.
	 */
	List<PegImage> sortedPegs;
	
	//PEGS
	PegImage p1Peg1, p1Peg2, p2Peg1, p2Peg2;
    
    /**
     * None of the constructors builds the board; loadUI must run before movePegs, load, save or
     * reset, since the maps, queues and arrays stay null until then.
     */
    public TalteDor(Context context) {
		super(context);
	}
    
	public TalteDor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	public TalteDor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	/**
	 * Creates the maps, paints, queues and hole arrays, subscribes to both scores, then builds the
	 * board; newGame false restores saved peg positions under the key prefix made from Id.
	 */
	public void loadUI(Player one, Player two, boolean newGame, SharedPreferences saver, String Id){
		pegs = new HashMap<Player, Queue<PegImage>>();
		holes = new HashMap<Player, CribHole[]>();
		setPaint();
	    p1Pegs = new LinkedList<PegImage>();
	    p2Pegs = new LinkedList<PegImage>();
	    // 123 slots: two start holes, 120 track holes and one end hole.
	    p1Holes = new CribHole[123];
		p2Holes = new CribHole[123];
		p1 = one;
		p2 = two;
		// From here on every notification from either Score reaches update, which moves or resets
		// pegs.
		p1.getScore().addObserver(this);
		p2.getScore().addObserver(this);
		// Layout sizes come from getWidth and getHeight, so the view must already be laid out;
		// with zero size every spacing works out to zero and all views pile up at the origin.
		init(newGame, saver, Id);
	}
	/**
	 * Builds the shared paints used by every hole, border and arc; initLand calls it again, which
	 * replaces them with new but identical Paint objects.
	 */
	private void setPaint(){
		blackPaintFill = new Paint();
	    blackPaintFill.setColor(Color.argb(255, 0, 0, 0));
	    blackPaintFill.setStyle(Paint.Style.FILL);

	    blackPaintStroke = new Paint();
	    blackPaintStroke.setColor(Color.argb(255, 0, 0, 0));
	    blackPaintStroke.setStrokeWidth(2);
	    blackPaintStroke.setStyle(Paint.Style.STROKE);

	    p1Paint = new Paint();
	    p1Paint.setColor(Color.BLUE);
	    p1Paint.setStyle(Paint.Style.FILL);
	    
	    p2Paint = new Paint();
	    p2Paint.setColor(Color.RED);
	    p2Paint.setStyle(Paint.Style.FILL);
	    
	    // Only resource ids are stored here; PegImage.init receives them when each peg is created.
	    p1PegId = R.drawable.smlpeg3dblue;
	    p2PegId = R.drawable.smlpeg3dred;
	    
		p1RectPaint = new Paint();
		p1RectPaint.setColor(Color.argb(100, 0, 0, 105)); //translucent dark blue
		p1RectPaint.setStyle(Paint.Style.FILL);
		
		p2RectPaint = new Paint();
		p2RectPaint.setColor(Color.argb(100, 105, 0, 0)); //translucent dark red
		p2RectPaint.setStyle(Paint.Style.FILL);

	}
	/**
	 * Empty overload; the Observer callback is the two-argument update at the end of the class.
	 */
	public void update(){}
	public void setXY(View v, float x, float y){
		v.setX(x);
		v.setY(y);
	}
	/**
	 * Same as setXY; the landscape helpers call this name with a lane value as x and a column
	 * value as y.
	 */
	public void setXYLand(View v, float x, float y){
		v.setX(x);
		v.setY(y);
	}
	
	/**
	 * Builds the layout, wires the lookup maps, puts the pegs in their start holes 0 and 1,
	 * optionally loads a saved game, then sorts the drawing order.
	 */
	private void init(boolean newGame, SharedPreferences saver, String Id){ 

		// initLand replaces p1Pegs, p2Pegs, p1Holes and p2Holes with new objects, which is why the
		// maps are filled only after this branch; filled earlier, they would point at the empty
		// ones made by loadUI.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			initLand();
		}
		else{
			initPort();
		}
		
		
		//Load up the Pegs. Moving the Pegs objects into the ref. objs only shallow copies them.
		pegs.put(p1, p1Pegs);
		pegs.put(p2, p2Pegs);
		holes.put(p1, p1Holes);
		holes.put(p2, p2Holes);
		
		//Set pegLocations
			p1Peg1.setLocation(0);
			p1Peg2.setLocation(1);
			p2Peg1.setLocation(0);
			p2Peg2.setLocation(1);
			// The list holds references to the same four views that the queues hold, so later
			// moves show up in both.
			sortedPegs = new ArrayList<PegImage>(Arrays.asList(p1Peg1, p1Peg2, p2Peg1, p2Peg2));


		// load polls the queues through the maps and moves pegs into built holes, so it has to
		// follow both the layout and the map setup above.
		if(newGame == false)
			load(saver, Id);

		// Runs once more here so a loaded game gets its pegs layered in sorted order.
		orderPegs();	
		
	}
	/**
	 * Lays out the portrait board: three horizontal straights stacked top to bottom, each with two
	 * lanes (player one on the lower lane of the first pair), a wide bend on the right joining the
	 * first and third straights and a narrow bend on the left joining the third and second. The
	 * second straight ends in the shared end hole.
	 */
	public void initPort(){
		//Width and height of application window
		int width = getWidth();
		int height = getHeight();

		// The height splits into ten bands. Example with 2000x1000: rowSpacing 100, rowOffset 50,
		// band tops 100 to 900, lane centres at band top plus 50, such as rowPeg1a 150 and
		// rowPeg1b 250.
		int rowSpacing = height/10;
		int rowOffset = rowSpacing/2;

		//Define left and right column boundaries
		int left = rowSpacing;
		int right = (width-rowSpacing);

		//Top edges of the rows and the hole centres within them
		int row1a = rowSpacing;
		int row1b = row1a + rowSpacing;
		int row1c = row1b + rowSpacing;
		int rowPeg1a = row1a + rowOffset;
		int rowPeg1b = rowPeg1a + rowSpacing;
		int row2a = row1c + rowSpacing;
		int row2b = row2a + rowSpacing;
		int row2c = row2b + rowSpacing;
		int rowPeg2a = row2a + rowOffset;
		int rowPeg2b = rowPeg2a + rowSpacing;
		int row3a = row2c + rowSpacing;
		int row3b = row3a + rowSpacing;
		int row3c = row3b + rowSpacing;
		int rowPeg3a = row3a + rowOffset;
		int rowPeg3b = rowPeg3a + rowSpacing;

		// Horizontal room kept for the bends: 400 on the right and 250 on the left in the example,
		// so the straights start at startCol 350.
		int semiCircleWidth2 = 4*rowSpacing;
		int semiCircleWidth1= (int)(2.5*rowSpacing);
		
		int startCol = left + semiCircleWidth1;

		// 35 hole columns fit between the bends; in the example (1900-100-650)/35 = 1150/35
		// truncates to 32, giving colOffset 16 and a first hole centre at 366.
		int colSpacing = (right - left - (semiCircleWidth1 + semiCircleWidth2))/35;
		int colOffset = colSpacing/2;
		int startHole = startCol + colOffset;

		// Locals shadow the fields of the same name, so the fields stay untouched in portrait.
		int pegHoleIndex = 0;
		int borderIndex = 0;

		int curRowBord1, curRowBord2, curColBord, curColHole;

		// Band tops of the six lanes in order, used for border boxes.
		int[] row = new int[6];
		row[0] = row1a;
		row[1] = row1b;
		row[2] = row2a;
		row[3] = row2b;
		row[4] = row3a;
		row[5] = row3b;

		// Only slots 0 and 1 of each arc array are filled; the end arc is kept in a local.
		holeBorder1 = new CribHoleRect[22];
		holeBorder2 = new CribHoleRect[22];
		holeArcBorder1 = new CribHoleArc[3]; 
		holeArcBorder2 = new CribHoleArc[3]; 


		//Player 1
		int holderWidth = 2*colSpacing;
		//set Holder
		int startHolder = startCol - holderWidth;
		// The holder is two columns wide and ends at startCol (286 to 350 in the example); the
		// post-increment leaves borderIndex at 1, so the matching player-two box uses
		// borderIndex-1 to reach slot 0.
		holeBorder1[borderIndex] = new CribHoleRect(getContext());
		holeBorder1[borderIndex++].setRect(holderWidth, rowSpacing, blackPaintStroke, p1RectPaint);
		setXY(holeBorder1[borderIndex-1], startHolder, row1b);
		this.addView(holeBorder1[borderIndex-1]);

		holeBorder2[borderIndex-1] = new CribHoleRect(getContext());
		holeBorder2[borderIndex-1].setRect(holderWidth, rowSpacing, blackPaintStroke, p2RectPaint);
		setXY(holeBorder2[borderIndex-1], startHolder, row1a);
		this.addView(holeBorder2[borderIndex-1]);
		initialPegCoords1 = new int[4]; 
		initialPegCoords2 = new int[4];


		//sets pegs holes ready
		//first peg
		p1Holes[pegHoleIndex] = new CribHole(getContext());
		// The two start holes sit in the holder's column centres, at x 302 and 334 in the example.
		initialPegCoords1[0] = startHolder + colOffset;
		initialPegCoords1[1] = rowPeg1b;
		p1Holes[pegHoleIndex].init(initialPegCoords1[0],initialPegCoords1[1], holeWidth, blackPaintFill);
		this.addView(p1Holes[pegHoleIndex]);

		//first peg init and create
		p1Peg1 = new PegImage(getContext());
		p1Peg1.init(initialPegCoords1[0],initialPegCoords1[1],3,rowSpacing, p1PegId);
		this.addView(p1Peg1);

		initialPegCoords2[0] = initialPegCoords1[0];
		initialPegCoords2[1] = rowPeg1a;
		p2Holes[pegHoleIndex] = new CribHole(getContext());
		// pegHoleIndex advances only after player two's hole, so both players share one index per
		// column.
		p2Holes[pegHoleIndex++].init(initialPegCoords2[0],initialPegCoords2[1], holeWidth, blackPaintFill);
		this.addView(p2Holes[pegHoleIndex-1]);

		//Player 2 first peg
		p2Peg1 = new PegImage(getContext());
		p2Peg1.init(initialPegCoords2[0],initialPegCoords2[1],3,rowSpacing, p2PegId);
		this.addView(p2Peg1);

		//Player 1 second peg
		initialPegCoords1[2] = startHolder + colOffset + colSpacing;
		initialPegCoords1[3] = rowPeg1b;
		p1Holes[pegHoleIndex] = new CribHole(getContext());
		p1Holes[pegHoleIndex].init(initialPegCoords1[2], initialPegCoords1[3], holeWidth, blackPaintFill);
		this.addView(p1Holes[pegHoleIndex]);
		p1Peg2 = new PegImage(getContext());
		p1Peg2.init(initialPegCoords1[2],initialPegCoords1[3],3,rowSpacing, p1PegId);
		this.addView(p1Peg2);

		//Player 2 second peg
		initialPegCoords2[2] = initialPegCoords1[2];
		initialPegCoords2[3] = rowPeg1a;
		p2Holes[pegHoleIndex] = new CribHole(getContext());
		p2Holes[pegHoleIndex++].init(initialPegCoords2[2],initialPegCoords2[3], holeWidth, blackPaintFill);
		this.addView(p2Holes[pegHoleIndex-1]);

		p2Peg2 = new PegImage(getContext());
		p2Peg2.init(initialPegCoords2[2],initialPegCoords2[3],3,rowSpacing, p2PegId);
		this.addView(p2Peg2);


		//Holes for the first row
		curColHole = startHole;
		// Each border box spans five hole columns, 160 in the example.
		int borderWidth = 5*colSpacing;

		// Fills slots 2 to 36, 35 holes left to right, continuing from index 2 left by the start
		// holes.
		for(; pegHoleIndex < 37; pegHoleIndex++){
			p1Holes[pegHoleIndex] = new CribHole(getContext());
			p1Holes[pegHoleIndex].init(curColHole, rowPeg1b, holeWidth, blackPaintFill);
			addView(p1Holes[pegHoleIndex]);

			p2Holes[pegHoleIndex] = new CribHole(getContext());
			p2Holes[pegHoleIndex].init(curColHole, rowPeg1a, holeWidth, blackPaintFill);
			addView(p2Holes[pegHoleIndex]);

			curColHole += colSpacing;
		}

		//Establish Border rectangles for the first row
		curColBord = startCol;

		curRowBord1 = row[1];
		curRowBord2= row[0];

		// Fills border slots 1 to 7; seven five-hole boxes cover the 35 columns.
		for(; borderIndex < 8; borderIndex++){
			holeBorder1[borderIndex] = new CribHoleRect(getContext());	
			holeBorder1[borderIndex].setRect(borderWidth, rowSpacing, blackPaintStroke, p1RectPaint);
			setXY(holeBorder1[borderIndex], curColBord, curRowBord1);
			addView(holeBorder1[borderIndex]);

			//Border for p2
			holeBorder2[borderIndex] = new CribHoleRect(getContext());
			holeBorder2[borderIndex].setRect(borderWidth, rowSpacing, blackPaintStroke, p2RectPaint);
			setXY(holeBorder2[borderIndex], curColBord, curRowBord2);
			addView(holeBorder2[borderIndex]);	

			curColBord += borderWidth;	

		}
		// Right end of the straights: startCol plus seven box widths, 350 + 7*160 = 1470 in the
		// example, which is the centre of the right bend.
		int semiStart = curColBord;		

		//Establish ends of the arcs
		holeArcBorder1[0] = new CribHoleArc(getContext());
		// Outer and inner bands of the right bend drawn with player two's and player one's tint
		// respectively.
		holeArcBorder1[0].setArc(semiStart - (semiCircleWidth2), row[0], semiStart+(semiCircleWidth2), row3c, blackPaintStroke, p2RectPaint, -90,180, rowSpacing);
		addView(holeArcBorder1[0]);	
		holeArcBorder1[1] = new CribHoleArc(getContext());
		holeArcBorder1[1].setArc(semiStart - (semiCircleWidth2) + rowSpacing, row[1], semiStart + (semiCircleWidth2)-rowSpacing, row[5], blackPaintStroke, p1RectPaint, -90,180, rowSpacing);
		addView(holeArcBorder1[1]);


		// Alpha 0 makes the fill invisible, so only the black stroke of this small arc shows.
		Paint endPaint = new Paint();
		endPaint.setColor(Color.argb(0, 0, 0, 0));
		CribHoleArc endArc = new CribHoleArc(getContext());
		endArc.setArc(semiStart - (rowSpacing), row[2], semiStart+(rowSpacing), row2c, blackPaintStroke, endPaint, -90,180, rowSpacing);
		addView(endArc);	

		//Final hole, shared by both players
		p1Holes[122] = new CribHole(getContext());
		// Each array gets its own hole view at the same point, so slot 122 exists in both arrays.
		p1Holes[122].init(semiStart + rowOffset,row[3], holeWidth, blackPaintFill);
		p2Holes[122] = new CribHole(getContext());
		p2Holes[122].init(semiStart + rowOffset,row[3], holeWidth, blackPaintFill);
		this.addView(p1Holes[122]);
		this.addView(p2Holes[122]);


		// The bend's holes circle the point (1470, 500) in the example, player one on radius 250
		// and player two on radius 350.
		int semiPivotX = semiStart;
		int semiPivotY = row[3];
		int semiRadius = rowOffset + 2*rowSpacing;
		int semiRadius2 = semiRadius + rowSpacing;
		double angle = 16.4;
		double currentAngle = 90 - angle;
		int[] coords1 = new int[2];
		int[] coords2 = new int[2];

		// Ten holes, slots 46 down to 37, stepping 16.4 degrees from 73.6 down to -74.0; with
		// screen y growing downward, slot 46 lands below the centre next to the third straight and
		// slot 37 above it next to the first.
		for(int a = 46; a > 36; a--){
			p1Holes[a] = new CribHole(getContext());

			// Both arrays reuse coords1 and coords2, which is fine because init reads them before
			// the next call overwrites them.
			setCoords(coords1, semiPivotX, semiPivotY, currentAngle, semiRadius);

			p1Holes[a].init(coords1[0],coords1[1], holeWidth, blackPaintFill);
			addView(p1Holes[a]);

			p2Holes[a] = new CribHole(getContext());
			setCoords(coords2, semiPivotX, semiPivotY, currentAngle, semiRadius2);

			p2Holes[a].init(coords2[0],coords2[1], holeWidth, blackPaintFill);
			addView(p2Holes[a]);

			currentAngle = currentAngle - angle;
		}

		//Establish Hole/Pegs for the third row
		curColHole = startHole;

		// The third straight is walked back toward the left, so slot 81 is at the left end and
		// slot 47 at the right, next to the bend's slot 46.
		for(int b = 81; b > 46; b--){
			p1Holes[b] = new CribHole(getContext());
			p1Holes[b].init(curColHole, rowPeg3a, holeWidth, blackPaintFill);
			addView(p1Holes[b]);

			p2Holes[b] = new CribHole(getContext());
			p2Holes[b].init(curColHole, rowPeg3b, holeWidth, blackPaintFill);
			addView(p2Holes[b]);

			curColHole += colSpacing;	
		}

		//Establish rectangle borders for the third row
		curColBord = startCol;
		curRowBord1 = row[4];
		curRowBord2= row[5];

		// borderIndex is 8 here, so this fills slots 14 down to 8, again left to right.
		for(int d = 14; d >= borderIndex; d--){
			holeBorder1[d] = new CribHoleRect(getContext());	
			holeBorder1[d].setRect(borderWidth, rowSpacing, blackPaintStroke, p1RectPaint);
			setXY(holeBorder1[d], curColBord, curRowBord1);
			addView(holeBorder1[d]);

			//Border for p2
			holeBorder2[d] = new CribHoleRect(getContext());
			holeBorder2[d].setRect(borderWidth, rowSpacing, blackPaintStroke, p2RectPaint);
			setXY(holeBorder2[d], curColBord, curRowBord2);
			addView(holeBorder2[d]);	

			curColBord += borderWidth;	
		}	

		// Jump past the slots already filled: holes continue at 82 and borders at 15.
		pegHoleIndex = 82;
		borderIndex = 15;


		//Establish the arc joining the second and third rows
		holeArcBorder2[0] = new CribHoleArc(getContext());
		// Left bend borders, centred on startCol, tinted the same way as the right bend.
		holeArcBorder2[0].setArc(startCol - semiCircleWidth1, row[2], startCol + semiCircleWidth1, row3c, blackPaintStroke, p2RectPaint, 90,180, rowSpacing);
		addView(holeArcBorder2[0]);	
		holeArcBorder2[1] = new CribHoleArc(getContext());
		holeArcBorder2[1].setArc(startCol - semiCircleWidth1 + rowSpacing, row[3], startCol + semiCircleWidth1 - rowSpacing, row[5], blackPaintStroke, p1RectPaint, 90,180, rowSpacing);
		addView(holeArcBorder2[1]);

		//initialize for next generation of arcs
		semiPivotX = left+semiCircleWidth1;
		semiPivotY = row2c + rowOffset;
		semiRadius = rowSpacing;
		semiRadius2 = 2*rowSpacing;
		angle = 30.0;
		currentAngle = 90+ angle;


		// Five holes, slots 82 to 86, at 120, 150, 180, 210 and 240 degrees; slot 82 for player
		// one lands near (300, 736), beside the third straight's left end.
		for(; pegHoleIndex < 87; pegHoleIndex++){
			p1Holes[pegHoleIndex] = new CribHole(getContext());

			setCoords(coords1, semiPivotX, semiPivotY, currentAngle, semiRadius);
			p1Holes[pegHoleIndex].init(coords1[0],coords1[1], holeWidth, blackPaintFill);
			addView(p1Holes[pegHoleIndex]);

			p2Holes[pegHoleIndex] = new CribHole(getContext());

			setCoords(coords2, semiPivotX, semiPivotY, currentAngle, semiRadius2);
			p2Holes[pegHoleIndex].init(coords2[0], coords2[1], holeWidth, blackPaintFill);
			addView(p2Holes[pegHoleIndex]);

			currentAngle = currentAngle + angle;
		}

		//Holes for the second row
		curColHole = startHole;
		borderWidth = 5*colSpacing;

		// Slots 87 to 121 run left to right across the second straight toward the end hole.
		for(; pegHoleIndex < 122; pegHoleIndex++){
			p1Holes[pegHoleIndex] = new CribHole(getContext());
			p1Holes[pegHoleIndex].init(curColHole, rowPeg2b, holeWidth, blackPaintFill);
			addView(p1Holes[pegHoleIndex]);

			p2Holes[pegHoleIndex] = new CribHole(getContext());
			p2Holes[pegHoleIndex].init(curColHole, rowPeg2a, holeWidth, blackPaintFill);
			addView(p2Holes[pegHoleIndex]);

			curColHole += colSpacing;
		}

		//Establish rectangle borders for the second row
		curColBord = startCol;
		curRowBord1 = row[3];
		curRowBord2 = row[2];

		// Border slots 15 to 21 box the second straight.
		for(; borderIndex < 22; borderIndex++){
			holeBorder1[borderIndex] = new CribHoleRect(getContext());
			holeBorder1[borderIndex].setRect(borderWidth, rowSpacing, blackPaintStroke, p1RectPaint);
			setXY(holeBorder1[borderIndex], curColBord, curRowBord1);
			addView(holeBorder1[borderIndex]);

			holeBorder2[borderIndex] = new CribHoleRect(getContext());
			holeBorder2[borderIndex].setRect(borderWidth, rowSpacing, blackPaintStroke, p2RectPaint);
			setXY(holeBorder2[borderIndex], curColBord, curRowBord2);
			addView(holeBorder2[borderIndex]);

			curColBord += borderWidth;
		}


		// Queue order puts each player's first peg at the front, so it is the first one to move.
		p1Pegs.add(p1Peg1);
		p1Pegs.add(p1Peg2);
		p2Pegs.add(p2Peg1);
		p2Pegs.add(p2Peg2);


		// bringToFront moves a child to the top of the drawing order, so these passes stack
		// borders, then holes, then pegs; the arcs are never raised and stay underneath.
		for(int a = 0; a < 22; a++){
			holeBorder1[a].bringToFront();
			holeBorder2[a].bringToFront();	
		}
		// Assumes every one of the 123 slots in both arrays has been filled, or this loop fails on
		// a null entry.
		for(int b = 0; b < 123; b++){
			p1Holes[b].bringToFront();	
			p2Holes[b].bringToFront();
		}

		p1Peg1.bringToFront();
		p1Peg2.bringToFront();
		p2Peg1.bringToFront();
		p2Peg2.bringToFront();

		invalidate();		
		initialized = true;
	}

	/**
	 * Lays out the landscape board with the same slot numbering, but lane values become x and
	 * column values become y, so the straights run vertically. Unlike initPort it stores spacings
	 * in fields because the helpers read them.
	 */
	public void initLand(){
		//Width and height of application window
		int width = getWidth();
		int height = getHeight();

		//adds all the border colors
		setPaint();

		// Replaces the queues and arrays created by loadUI; init maps these new ones afterward.
		p1Pegs = new LinkedList<PegImage>();
		p2Pegs = new LinkedList<PegImage>();
		p1Holes = new CribHole[123];
		p2Holes = new CribHole[123];
		holeBorder1 = new CribHoleRect[22];
		holeBorder2 = new CribHoleRect[22];
		holeArcBorder1 = new CribHoleArc[3]; 
		holeArcBorder2 = new CribHoleArc[3];

		// Example with width 1000 and height 2000: rowSpacing 100, lanes counted from the right
		// edge, rowPeg1a 850, rowPeg1b 750, down to rowPeg3b 150.
		rowSpacing = width/10;
		rowOffset = rowSpacing/2;	

		//Boundaries of the board along its long side
		int minY = rowSpacing;
		int maxY = (height-rowSpacing);		

		//Rows counted from the bottom edge upwards
		int row1a = 9*rowSpacing;
		int row1b = row1a - rowSpacing;
		int row1c = row1b - rowSpacing;
		int rowPeg1a = row1a - rowOffset;
		int rowPeg1b = rowPeg1a - rowSpacing;
		int row2a = row1c - rowSpacing;
		int row2b = row2a - rowSpacing;
		int row2c = row2b - rowSpacing;
		int rowPeg2a = row2a - rowOffset;
		int rowPeg2b = rowPeg2a - rowSpacing;
		int row3a = row2c - rowSpacing;
		int row3b = row3a - rowSpacing;
		int row3c = row3b - rowSpacing;
		int rowPeg3a = row3a - rowOffset;
		int rowPeg3b = rowPeg3a - rowSpacing;

		semiCircleWidth2 = 4*rowSpacing;
		semiCircleWidth1= (int)(2.5*rowSpacing);

		//Start outside semicircle
		startCol = semiCircleWidth1 + minY;

		// Columns now span the height; with the example values this again gives 32.
		colSpacing = (maxY - minY - (semiCircleWidth1 + semiCircleWidth2))/35;
		colOffset = colSpacing/2;

		pegHoleIndex = 0;
		borderIndex = 0;

		//Player 1
		holderWidth = 2*colSpacing;
		//set Holder
		startHolder = startCol - holderWidth;

		int startHole = startCol + colOffset;
		borderWidth = (5*colSpacing);
		// End of the seven border boxes; the far bend and end hole are placed relative to it.
		int endCol = startCol + borderWidth*(7);

		// Order matters: setLandStart creates the pegs and sets slots 0 and 1 before setRow fills
		// slots from 2, and every slot must exist before the bringToFront pass.
		setLandStart(rowPeg1a, rowPeg1b);
		setRow(rowPeg1a, rowPeg1b, startCol, startHole, 2, 36, 1, 7, true);
		setLandArc1(endCol, row3c, row1a, row3b, row1b);
		setPegArc1Land(row2b, endCol);
		// Second straight: holes 87 to 121 and borders 15 to 21, player one on rowPeg2a.
		setRow(rowPeg2a, rowPeg2b, startCol, startHole, 87, 121, 15, 21, true);

		setLandArc2(startCol, row3c, row2a, row3b, row2b);
		setPegArc2Land((row3a + row2c)/2, startCol);
		// Third straight with descending ranges, which setRow handles by swapping the arrays so
		// player two takes rowPeg3a.
		setRow(rowPeg3a, rowPeg3b, startCol, startHole, 81, 47, 14, 8, false);

		//Sets border and also ends arcs for Land
		setLandArc3(startCol + (borderWidth*7), row2c, row2a);
		// End hole one half lane past endCol along the long axis.
		setLastPegLand(row2b, endCol + rowOffset);

		p1Pegs.add(p1Peg1);
		p1Pegs.add(p1Peg2);
		p2Pegs.add(p2Peg1);
		p2Pegs.add(p2Peg2);


		for(int a = 0; a < 22; a++){
			holeBorder1[a].bringToFront();
			holeBorder2[a].bringToFront();	
		}
		for(int b = 0; b < 123; b++){
			p1Holes[b].bringToFront();	
			p2Holes[b].bringToFront();
		}

		p1Peg1.bringToFront();
		p1Peg2.bringToFront();
		p2Peg1.bringToFront();
		p2Peg2.bringToFront();

		invalidate();		
		initialized = true;
	}

	/**
	 * Outer and inner borders of the far bend around column start; arguments go lane-first to
	 * match the swapped axes.
	 */
	private void setLandArc1(int start, int r1a, int r1b, int r2a, int r2b){
		//Establish ends of the arcs
		holeArcBorder1[0] = new CribHoleArc(getContext());
		holeArcBorder1[0].setArc(r1a,start - (semiCircleWidth2), r1b, start+(semiCircleWidth2), blackPaintStroke, p1RectPaint, 0,180, rowSpacing);
		addView(holeArcBorder1[0]);	
		holeArcBorder1[1] = new CribHoleArc(getContext());
		holeArcBorder1[1].setArc(r2a,(start - (semiCircleWidth2)+ rowSpacing), r2b, (start + (semiCircleWidth2)-rowSpacing), blackPaintStroke, p2RectPaint, 0,180, rowSpacing);
		addView(holeArcBorder1[1]);	
	}

	/**
	 * Places slots 46 down to 37 on a circle around (semiPivotX, semiPivotY); here player one
	 * takes the larger radius and player two the smaller, the reverse of portrait. Angles start at
	 * 163.6 and step down by 16.4.
	 */
	private void setPegArc1Land(int semiPivotX, int semiPivotY){
		int semiRadius = rowOffset + 2*rowSpacing;
		int semiRadius2 = semiRadius + rowSpacing;
		double angle = 16.4;
		double currentAngle = 180 - angle;
		int[] coords1 = new int[2];
		int[] coords2 = new int[2];

		for(int a = 46; a > 36; a--){ 
			p1Holes[a] = new CribHole(getContext());
			setCoords(coords1, semiPivotX, semiPivotY, currentAngle, semiRadius2);
			p1Holes[a].init(coords1[0],coords1[1], holeWidth, blackPaintFill);
			addView(p1Holes[a]);

			p2Holes[a] = new CribHole(getContext());
			setCoords(coords2, semiPivotX, semiPivotY, currentAngle, semiRadius);
			p2Holes[a].init(coords2[0],coords2[1], holeWidth, blackPaintFill);
			addView(p2Holes[a]);

			currentAngle -= angle;
		}
	}

	/**
	 * Converts polar to screen coordinates, in degrees, truncating to int. Example: centre (1470,
	 * 500), angle 73.6, radius 250 gives x = 1470 + 70.58 truncated to 1540 and y = 500 + 239.83
	 * truncated to 739.
	 */
	private void setCoords(int[] coords, int x, int y, double angle, int radius){
		coords[0] = (int)(x +  radius*(Math.cos(Math.toRadians(angle))));
		coords[1] = (int)(y +  radius*(Math.sin(Math.toRadians(angle))));
	}

	/**
	 * Borders of the near bend, centred on the startCol field with its narrower width.
	 */
	private void setLandArc2(int start, int r1a, int r1b, int r2a, int r2b){
		holeArcBorder2[0] = new CribHoleArc(getContext());
		holeArcBorder2[0].setArc(r1a, startCol - semiCircleWidth1, r1b, startCol + semiCircleWidth1, blackPaintStroke, p1RectPaint, 180,180, rowSpacing);
		addView(holeArcBorder2[0]);	
		holeArcBorder2[1] = new CribHoleArc(getContext());
		holeArcBorder2[1].setArc(r2a, startCol - semiCircleWidth1 + rowSpacing, r2b, startCol + semiCircleWidth1-rowSpacing, blackPaintStroke, p2RectPaint, 180,180, rowSpacing);
		addView(holeArcBorder2[1]);	
	}

	/**
	 * Slots 82 to 86 at -30, -60, -90, -120 and -150 degrees; player one on twice the radius of
	 * player two.
	 */
	private void setPegArc2Land(int semiPivotX, int semiPivotY){
		int semiRadius = rowSpacing;
		int semiRadius2 = 2*rowSpacing;
		int angle = 30;
		int currentAngle = 0 - angle;
		int[] coords1 = new int[2];
		int[] coords2 = new int[2];		

		for(int a = 82; a < 87; a++){ 
			p1Holes[a] = new CribHole(getContext());
			setCoords(coords1, semiPivotX, semiPivotY, currentAngle, semiRadius2);
			p1Holes[a].init(coords1[0],coords1[1], holeWidth, blackPaintFill);
			addView(p1Holes[a]);

			p2Holes[a] = new CribHole(getContext());

			setCoords(coords2, semiPivotX, semiPivotY, currentAngle, semiRadius);
			p2Holes[a].init(coords2[0],coords2[1], holeWidth, blackPaintFill);
			addView(p2Holes[a]);
			currentAngle -= angle;
		}	
	}

	/**
	 * Small end arc with an invisible fill so only the outline shows.
	 */
	private void setLandArc3(int start, int r1a, int r1b){
		Paint endPaint = new Paint();
		endPaint.setColor(Color.argb(0, 0, 0, 0));
		CribHoleArc endArc = new CribHoleArc(getContext());
		endArc.setArc(r1a,start - (rowSpacing), r1b, start+(rowSpacing), blackPaintStroke, endPaint, 0,180, rowSpacing);
		addView(endArc);	
	}

	/**
	 * Separate hole views for both arrays at one point, so either player's peg can reach slot 122.
	 */
	private void setLastPegLand(int x, int y){
		p1Holes[122] = new CribHole(getContext());
		p1Holes[122].init(x,y, holeWidth, blackPaintFill);
		p2Holes[122] = new CribHole(getContext());
		p2Holes[122].init(x,y, holeWidth, blackPaintFill);
		this.addView(p1Holes[122]);
		this.addView(p2Holes[122]);
	}

	/**
	 * Width and height are swapped against portrait: one lane wide, holderWidth tall.
	 */
	private void setStartBorder(CribHoleRect ch, Paint p, int cr, int cc){
		ch.setRect(rowSpacing, holderWidth, blackPaintStroke, p);
		setXYLand(ch, cr, cc);		
		addView(ch);
	}

	/**
	 * A start peg is created on the exact point of its hole, so slot 0 or 1 and the peg's start
	 * location agree.
	 */
	private void setStartPegs(CribHole hole, PegImage peg, int x, int y, int H, int pegImageId){
		//sets pegs holes ready
		hole.init(x,y, holeWidth, blackPaintFill);
		addView(hole);

		//peg init and create
		peg.init(x,y,3,H, pegImageId);
		this.addView(peg);
	}

	/**
	 * Builds both holders, both start holes per player and all four PegImage objects; the holders
	 * sit half a lane before the lane centres r1 and r2.
	 */
	private void setLandStart(int r1, int r2){
		int offset = rowSpacing/2;
		holeBorder1[0] = new CribHoleRect(getContext());
		holeBorder2[0] = new CribHoleRect(getContext());

		setStartBorder(holeBorder1[0], p1RectPaint, r1-offset, startHolder);
		setStartBorder(holeBorder2[0], p2RectPaint, r2-offset, startHolder);

		initialPegCoords1 = new int[4]; 
		initialPegCoords2 = new int[4];

		initialPegCoords1[0] = startHolder + colOffset;
		initialPegCoords1[1] = r1;
		initialPegCoords2[0] = initialPegCoords1[0];
		initialPegCoords2[1] = r2;

		initialPegCoords1[2] = startHolder + colOffset + colSpacing;
		initialPegCoords1[3] = r1;
		initialPegCoords2[2] = initialPegCoords1[2];
		initialPegCoords2[3] = r2;

		p1Peg1 = new PegImage(getContext());
		p1Peg2 = new PegImage(getContext());
		p2Peg1 = new PegImage(getContext());
		p2Peg2 = new PegImage(getContext());

		p1Holes[0] = new CribHole(getContext());
		p1Holes[1] = new CribHole(getContext());
		p2Holes[0] = new CribHole(getContext());
		p2Holes[1] = new CribHole(getContext());

		// Passes the lane value as x and the column value as y, the reverse of how the array
		// stores them.
		setStartPegs(p1Holes[0],p1Peg1,initialPegCoords1[1],initialPegCoords1[0], rowSpacing, p1PegId);
		setStartPegs(p1Holes[1],p1Peg2,initialPegCoords1[3],initialPegCoords1[2], rowSpacing, p1PegId);

		setStartPegs(p2Holes[0],p2Peg1,initialPegCoords2[1],initialPegCoords2[0], rowSpacing, p2PegId);
		setStartPegs(p2Holes[1],p2Peg2,initialPegCoords2[3],initialPegCoords2[2], rowSpacing, p2PegId);
	}

	/**
	 * Puts slot i of both arrays in one column c, row1Holes on lane r1 and row2Holes on lane r2.
	 */
	private void setHoles(CribHole[] row1Holes, CribHole[] row2Holes, int i, int r1, int r2, int c){
		row1Holes[i] = new CribHole(getContext());
		row1Holes[i].init(r1, c, holeWidth, blackPaintFill);
		addView(row1Holes[i]);

		row2Holes[i] = new CribHole(getContext());
		row2Holes[i].init(r2, c, holeWidth, blackPaintFill);
		addView(row2Holes[i]);
	}

	/**
	 * Border slot i for both players, one lane wide and borderWidth tall; setRow passes the lane
	 * centre minus half a lane as the x.
	 */
	private void setBorder(CribHoleRect[] rect1, CribHoleRect[] rect2, int i, int cr1, int cr2, int cc, Paint r1p, Paint r2p){
		rect1[i] = new CribHoleRect(getContext());	
		rect1[i].setRect(rowSpacing, borderWidth, blackPaintStroke, r1p);
		setXYLand(rect1[i], cr1, cc);
		addView(rect1[i]);

		//Border for p2
		rect2[i] = new CribHoleRect(getContext());
		rect2[i].setRect(rowSpacing, borderWidth, blackPaintStroke, r2p);
		setXYLand(rect2[i], cr2, cc);
		addView(rect2[i]);
	}

	/**
	 * Fills one straight, walking hole slots phstart to phend and border slots bstart to bend
	 * while columns always advance forward. Example: 2, 36, 1, 7 builds 35 holes and 7 boxes.
	 */
	private void setRow(int r1, int r2, int sc, int sh, int phstart, int phend, int bstart, int bend, boolean posDir){
		int curColHole = sh;
		int curColBord = startCol;
		int offset = rowSpacing/2;

		// Both ranges must run upward for this branch; with posDir false and upward ranges neither
		// branch matches and nothing is built.
		if(posDir == true && (phstart < phend) && (bstart < bend)){
			for(int a = phstart; a <= phend; a++){
				setHoles(p1Holes, p2Holes, a, r1, r2, curColHole);
				curColHole+= colSpacing;
			}
			for(int a = bstart; a <= bend; a++){
				//Border for p1	
				setBorder(holeBorder1, holeBorder2, a, r1-offset, r2-offset, curColBord, p1RectPaint, p2RectPaint);
				curColBord += borderWidth;
			}
		}
		else if((phstart > phend) && bstart > bend){
			// Downward ranges take this branch whatever posDir is; swapping the arrays puts player
			// two on r1 and player one on r2.
			for(int a = phstart; a >= phend; a--){
				setHoles(p2Holes, p1Holes, a, r1, r2, curColHole);
				curColHole+= colSpacing;
			}
			for(int a = bstart; a >= bend; a--){
				setBorder(holeBorder2, holeBorder1, a, r1-offset, r2-offset, curColBord, p2RectPaint, p1RectPaint);
				curColBord += borderWidth;
			}
		}
	}

	
	/**
	 * Moves the player's front peg to the hole for the current raw score, then re-queues it so the
	 * other peg moves next time. A player that is not a key in pegs has no queue and the poll
	 * throws.
	 */
	public void movePegs(Player p){
		PegImage temp = pegs.get(p).poll();
		// Start holes take slots 0 and 1, so raw score s maps to slot s+1: score 1 reaches slot 2,
		// and score 121 the end hole 122.
		int location = p.getRawScore()+1;
		
		// Scores past 121 stay in the end hole; score 130 gives 131, capped to 122.
		if(location > 122) {
			location = 122;
		}
		
		temp.moveToLocation(holes.get(p), location);
		pegs.get(p).add(temp);
		
		//Now order pegs based on location from smallest to largest.
		orderPegs();		
	}
	
	/**
	 * Raises the pegs in sorted order so the last one in PegImage's natural order is drawn on top;
	 * it does nothing before init creates the list.
	 */
	private void orderPegs(){
		if(sortedPegs != null){
			Collections.sort(sortedPegs);			
			for(PegImage P : sortedPegs){
				P.bringToFront();
			}
		}	
	}
	/**
	 * Restores each peg in queue order: poll the front, load it, move it into its holes, re-add at
	 * the back. After two rounds per player the queue is back in its original order, so front and
	 * back match what save wrote.
	 */
	public void load(SharedPreferences saver, String Id){
		
		String saveId = "taltedor" + Id;
		PegImage temp = pegs.get(p1).poll();
		temp.load(saver, saveId + "p1peg1", 0);
		temp.moveTo(p1Holes);
		pegs.get(p1).add(temp);
		PegImage temp1 = pegs.get(p1).poll();
		temp1.load(saver, saveId + "p1peg2", 1);
		temp1.moveTo(p1Holes);
		pegs.get(p1).add(temp1);
		PegImage temp2 = pegs.get(p2).poll();
		temp2.load(saver, saveId + "p2peg1", 0);
		temp2.moveTo(p2Holes);
		pegs.get(p2).add(temp2);
		PegImage temp3 = pegs.get(p2).poll();
		temp3.load(saver, saveId + "p2peg2", 1);
		temp3.moveTo(p2Holes);
		pegs.get(p2).add(temp3);
	}
	/**
	 * toArray lists the queue front first, and these keys match load's, so the peg due to move
	 * next is saved and restored in the front position.
	 */
	public void save(SharedPreferences saver, String Id){
		
		String saveId = "taltedor" + Id;
		
		Object[] pegA1 = pegs.get(p1).toArray();
		Object[] pegA2 = pegs.get(p2).toArray();
		
		if(pegA1.length == 2 && pegA1.length == 2)
		{
			((PegImage) pegA1[0]).save(saver, saveId + "p1peg1");
			((PegImage) pegA1[1]).save(saver, saveId + "p1peg2");
			((PegImage) pegA2[0]).save(saver, saveId + "p2peg1");
			((PegImage) pegA2[1]).save(saver, saveId + "p2peg2");
		}
	}
	/**
	 * Returns all four pegs to the start holes without changing queue order.
	 */
	public void reset(){
		
		p1Peg1.moveToLocation(p1Holes, 0);
		p1Peg2.moveToLocation(p1Holes, 1);
		p2Peg1.moveToLocation(p2Holes, 0);
		p2Peg2.moveToLocation(p2Holes, 1);			
	}
	/**
	 * A "reset" string from either score resets all four pegs; any other argument, including null,
	 * moves the notifying player's peg. Scores are matched by identity against the two players'
	 * current Score objects.
	 */
	@Override
	public void update(Observable observable, Object arg) {
		
		if(observable instanceof Score){
			Score s = (Score) observable;			
			if(s == p1.getScore()){
				if(arg instanceof String && ((String) arg).equals("reset"))
					reset();
				else
					movePegs(p1);
			}
			else if(s == p2.getScore()){
				if(arg instanceof String && ((String) arg).equals("reset"))
					reset();
				else
					movePegs(p2);
			}			
		}
	}
}
