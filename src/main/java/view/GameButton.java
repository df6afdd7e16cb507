/*
 * A single button that stands for one game action at a time. A Player callback sets the label and
 * the enabled state, and a click is routed by matching the current label to the listener
 * registered for that action. The label text is the only state linking the two sides. Because
 * disabling clears it, a disabled button matches no action.
 */
package view;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import model.Player;

public class GameButton extends Button implements Player.GoEnableListener, Player.TakePointsEnableListener, Player.TakeMugginsEnableListener,
  Player.DoneEnableListener, View.OnClickListener, Player.DiscardEnableListener, Player.DealEnableListener, Player.OkEnableListener {
  /**
   * onClick compares the label against these strings exactly, so they serve both as display text
   * and as action keys.
   */
  public static final String GO = "Go";
  public static final String DISCARD= "Discard";
  public static final String TAKE_POINTS= "Points";
  public static final String TAKE_MUGGINS= "Mug";
  public static final String DONE = "Done";
  public static final String DEAL = "Deal";
  public static final String OK = "Ok";

  GoListener goListener;
  DiscardListener discardListener;
  TakePointsListener takePointsListener;
  TakeMugginsListener takeMugginsListener;
  DoneListener doneListener;
  DealListener dealListener;
  OkListener okListener;

  private Shader onShader, offShader;

  public GameButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public GameButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GameButton(Context context) {
    super(context);
    init();
  }

  private void init () {
    // The button registers itself as its own click listener; a later setOnClickListener call from
    // outside would replace this routing.
    setOnClickListener(this);
  }

  @Override
  public void setEnabled (boolean enabled) {
    // After the label is cleared, clicks do nothing until a state-change callback sets a label
    // again.
    super.setEnabled(enabled);
    // if it gets disabled then remove the button text
    if (!enabled)
      setText("");
  }

  @Override
  public void onClick(View v) {
    // The label is read at click time. For example, after onDoneStateChange(true) the text is
    // "Done", and a click reaches doneListener.
    String txt = getText().toString();
    if (txt.equals(GO)) {
      goListener.onGo();
    } else if (txt.equals(DISCARD)) {
      if (discardListener != null)
      discardListener.onDiscard();
    } else if (txt.equals(DEAL)) {
      if (dealListener != null)
      dealListener.onDeal();
    } else if (txt.equals(OK)) {
      if (okListener != null)
      okListener.onOk();
    } else if (txt.equals(TAKE_POINTS)) {
      if (takePointsListener != null)
      takePointsListener.onTakePoints();
    } else if (txt.equals(TAKE_MUGGINS)) {
      if (takeMugginsListener != null)
      takeMugginsListener.onTakeMuggins();
    } else if (txt.equals(DONE)) {
      if (doneListener != null)
      doneListener.onDone();
    }
  }

  @Override
  public void onGoStateChange(boolean enabled) {
    // The text is set before setEnabled, so a call with false ends on an empty label. In the
    // reverse order a disabled button would keep its label.
    setText(GO);
    setEnabled(enabled);
  }

  @Override
  public void onThrowAction(boolean enabled) {
    // The throw action is shown and dispatched under the Discard label.
    setText(DISCARD);
    setEnabled(enabled);
  }

  @Override
  public void onDealAction(boolean enabled) {
    setText(DEAL);
    setEnabled(enabled);
  }

  @Override
  public void onOkAction(boolean enabled) {
    setText(OK);
    setEnabled(enabled);    
  }

  @Override
  public void onTakePointsStateChange (boolean enabled) {
    setText(TAKE_POINTS);
    setEnabled(enabled);
  }
  
  @Override
  public void onTakeMugginsStateChange (boolean enabled) {
    setText(TAKE_MUGGINS);
    setEnabled(enabled);
  }
  
  @Override
  public void onDoneStateChange(boolean enabled) {
    setText(DONE);
    setEnabled(enabled);
  }

  /**
   * Each setter replaces any listener set earlier for that action, so only one handler per action
   * is held.
   */
  public void setGoListener(GoListener go) {
    goListener = go;    
  }

  public void setDiscardListener(DiscardListener discard) {
    discardListener = discard;    
  }

  public void setDealListener(DealListener deal) {
      dealListener = deal;
  }

  public void setOkListener(OkListener ok) {
    okListener = ok;    
  }

  public void setTakePointsListener(TakePointsListener tp) {
    takePointsListener = tp;    
  }
  
  public void setTakeMugginsListener(TakeMugginsListener tp) {
    takeMugginsListener = tp;    
  }
  
  public void setDoneListener(DoneListener tp) {
    doneListener = tp;    
  }

  /**
   * There is one callback interface per action, so a host can wire each action to a separate
   * handler or implement several of them in one class.
   */
  public interface GoListener {
    public void onGo();
  }

  public interface DiscardListener {
    public void onDiscard();
  }

  public interface DealListener {
      public void onDeal();
  }

  public interface OkListener {
    public void onOk();
  }

  public interface TakePointsListener {
    public void onTakePoints();
  }
 
  public interface TakeMugginsListener {
    public void onTakeMuggins();
  }
 
  public interface DoneListener {
    public void onDone();
  }

}
