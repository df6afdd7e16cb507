package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import model.Player;

/**
 * Shows itself while its player has the turn during play. INVISIBLE keeps the view's layout space.
 */
public class PlayIndicator extends TextView implements Player.PlayListener {
	Player player;

	public PlayIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PlayIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayIndicator(Context context) {
		super(context);
	}

	public void init(Player player) {
		this.player = player;
		setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPlayTurn(boolean isTurn) {
		setVisibility(isTurn ? View.VISIBLE : View.INVISIBLE);
	}
}
