/*
 * A layout that starts hidden and, after its first layout pass, finds its child buttons btnOk and
 * btnCancel and sends their clicks to a registered OkCancelListener. Clicks reach the listener
 * only while the view is VISIBLE and a listener has been set.
 */
package dialogue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import dramelio.R;

public class OkCancelModal extends LinearLayout implements View.OnClickListener {
    Button ok;
    Button cancel;
    OkCancelListener okCancelListener;

    public interface OkCancelListener {
        public void onOkPressed();
        public void onCancelPressed();
    }

    public OkCancelModal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OkCancelModal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OkCancelModal(Context context) {
        super(context);
        init();
    }
    /**
     * INVISIBLE hides the modal but keeps its space in the parent layout, unlike GONE.
     */
    public void toggleVisibility(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    private void init() {
        okCancelListener = null;
        toggleVisibility(false);
        final OkCancelModal modal = this;
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            // The button lookup waits for the first layout pass, when the child views exist. If
            // either id is not found, neither button gets a click listener.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    ok = (Button) findViewById(R.id.btnOk);
                    cancel = (Button) findViewById(R.id.btnCancel);
                    if (ok != null && cancel != null) {
                        ok.setOnClickListener(modal);
                        cancel.setOnClickListener(modal);
                    }

                    // The listener removes itself so the lookup runs only once. API 16 renamed the
                    // removal method, so older versions call the deprecated name.
                    if (Build.VERSION.SDK_INT >= 16)
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            // Clicks while the modal is hidden are ignored, and a button that is neither ok nor
            // cancel does nothing.
            if (getVisibility() == VISIBLE) {
                if (view == ok) {
                    if (okCancelListener!= null) okCancelListener.onOkPressed();
                } else if (view == cancel) {
                    if (okCancelListener!= null) okCancelListener.onCancelPressed();
                }
            }
        }
    }

    public void setOkCancelListener(OkCancelListener ok) {
        okCancelListener = ok;
    }
}
