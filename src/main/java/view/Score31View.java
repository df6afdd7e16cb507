/*
 * Shows a Score31's value as text and redraws it whenever that score notifies its observers.
 * init(color, s) must be called before use: it stores the score, registers this view, sets the
 * colour and shows the current value.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import model.Score31;

public class Score31View extends TextView implements Observer {

	Score31 score;
	private TextView pScore;

	public Score31View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public Score31View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public Score31View(Context context) {
		super(context);
		init();
	}
	
	@SuppressLint("NewApi")
	public void init()
	{
	}
	
	public void init(int color, Score31 s)
	{
		score = s;
		score.addObserver(this);
		setTextColor(color);
		updateScore();
	}
	
	public void updateScore()
	{
		setText(Integer.toString(score.getScore()));
	}

	@Override
	public void update(Observable arg, Object data) {
		if(arg instanceof Score31)
		{
			updateScore();
		}		
	}
}
