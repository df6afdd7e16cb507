/*
 * Measures a frame whose width is derived from the height it is offered, at a fixed 223:312 ratio,
 * so its children are always laid out in a box of that shape.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameFixedAspect extends FrameLayout {
  private final int mAspectRatioWidth = 223;
  private final int mAspectRatioHeight = 312;

  public FrameFixedAspect(Context context) {
    super(context);
  }

  public FrameFixedAspect(Context context, AttributeSet attrs) {
    super(context, attrs);
    Init(context, attrs);
  }

  public FrameFixedAspect(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    Init(context, attrs);
  }

  private void Init(Context context, AttributeSet attrs) {
      // Nothing to do
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Obtain the new size based on the aspect ratio
      int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
      // The offered width is ignored. Multiplying before dividing keeps integer precision: a
      // height of 624 gives 624 * 223 / 312 = 446.
      int finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
      int finalHeight = originalHeight;

      // Sets the new size
      super.onMeasure(
              MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
      );
  }
}
