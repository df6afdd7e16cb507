/*
 * Shows a Score's value as text, refreshing through updateScore whenever the Score registered in
 * init notifies its observers. init sets no text, so the value first appears on a notification or
 * a direct updateScore call.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import model.Score;

public class ScoreView extends TextView implements Observer {

	Score score;
	private TextView pScore;

	public ScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScoreView(Context context) {
		super(context);
	}
	
	public void init(int color, Score s)
	{
		score = s;
		s.addObserver(this);
	}
	
	public void updateScore()
	{
		setText(Integer.toString(score.getScore()));
	}

	@Override
	public void update(Observable arg, Object data) {
		if(arg instanceof Score)
		{
			updateScore();
		}		
	}
}
