/*
 * Draws a horizontally scrollable line chart of per-period counts on top of a rounded gradient
 * card. setDistribution turns the distribution's time entries into counts, a min/max range and a
 * default selection of the last entry; these outer fields are shared with the inner ContentView
 * and OrdinateView. The frame paints the gradient and stacks a fixed axis-title view under a
 * HorizontalScrollView that holds ContentView. ContentView sizes itself to one column per entry,
 * scrolls to the right end, and draws grid, date labels, curve and the selected-point bubble. A
 * tap on a column moves the selection and redraws.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;

import java.util.List;

public class BrokenPointView extends FrameLayout {
  /**
   * Index into counts of the highlighted point; stays -1 until setDistribution receives data, and
   * drawSelectedPoint reads it only once counts is non-null.
   */
  private int selectedIndex = -1;
  /**
   * Counts copied from timeDistributions in the same order, so index i is column i in ContentView.
   */
  private int[] counts;
  private HorizontalScrollView scrollView;
  /**
   * Range used to scale the curve; minCount starts at 0 and setDistribution only lowers it for
   * negative counts, so with non-negative data the scale's floor is zero.
   */
  int maxCount = 0;
  int minCount = 0;

  private Context context;

  private FlupStatisticsDetailInfo.Distribution distribution;
  private List<FlupStatisticsDetailInfo.TimeDistribution> timeDistributions;

  /**
   * Leaves context null and adds no child views; dipToPx and the chart rely on the two-argument
   * constructor, which layout inflation calls.
   */
  public BrokenPointView(Context context) {
    super(context);
  }

  public BrokenPointView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;

    // A non-null background also lets the framework run this FrameLayout's onDraw, which paints
    // the gradient card over the white.
    setBackgroundColor(Color.WHITE);

    // y轴

    OrdinateView ordinateView = new OrdinateView(context);
    ordinateView.setBackgroundColor(0);
    // The 30dp axis-title column is added first, so the scroll view added next draws above it;
    // ContentView's transparent background lets the title show through.
    FrameLayout.LayoutParams params2 =
        new FrameLayout.LayoutParams(dipToPx(30), LayoutParams.MATCH_PARENT);

    ordinateView.setLayoutParams(params2);
    addView(ordinateView);

    // 横向滑动容器
    scrollView = new HorizontalScrollView(context);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    scrollView.setLayoutParams(params);
    scrollView.setHorizontalScrollBarEnabled(false);
    this.addView(scrollView);

    ContentView contentView = new ContentView(context);
    contentView.setBackgroundColor(0);
    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    contentView.setLayoutParams(params);
    scrollView.addView(contentView);
  }

  /**
   * Returns early, leaving counts and selection as they were, when distribution is null or has no
   * time entries; otherwise fills counts, selects the last entry and widens the min/max range. It
   * requests neither layout nor redraw itself.
   */
  public void setDistribution(FlupStatisticsDetailInfo.Distribution distribution) {
    this.distribution = distribution;
    if (null == distribution) {
      return;
    } else {
      timeDistributions = distribution.getTimeDistributions();
      if (null == timeDistributions || timeDistributions.size() == 0) {
        return;
      }
    }

    if (timeDistributions.size() == 0) {
      return;
    }

    counts = new int[timeDistributions.size()];
    selectedIndex = timeDistributions.size() - 1;

    for (int i = 0; i < counts.length; i++) {
      int count = timeDistributions.get(i).getCount();
      if (count > maxCount) {
        maxCount = count;
      }
      if (count < minCount) {
        minCount = count;
      }
      counts[i] = count;
    }
  }

  /**
   * Converts dp to px with the context stored by the two-argument constructor.
   */
  private int dipToPx(int dip) {
    return DisplayUtil.dip2px(context, dip);
  }

  /**
   * Fills the whole view with a rounded card (5dp corners) whose gradient runs from the
   * bottom-left to the top-right corner. Colors come from the distribution as hex digits without
   * '#'; with no distribution, or when either color fails to parse, the default color pair is
   * used.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint paint = new Paint();
    LinearGradient gradient = null;
    try {
      if (distribution != null) {
        gradient = new LinearGradient(0, getHeight(), getWidth(), 0,
            Color.parseColor("#" + distribution.getStartColor()),
            Color.parseColor("#" + distribution.getEndColor()), Shader.TileMode.CLAMP);
      } else {
        gradient = null;
      }
    } catch (Exception e) {
      // 颜色无效时使用默认渐变
    }
    paint.setShader(gradient == null
        ? new LinearGradient(0, getHeight(), getWidth(), 0, Color.parseColor("#084FD3"),
        Color.parseColor("#70FFC2"), Shader.TileMode.CLAMP) : gradient);
    canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), dipToPx(5), dipToPx(5), paint);
  }

  /**
   * Scrollable chart body; column i sits at x = leftPadding + i * columnWidth, i.e. 24dp + 48dp
   * per column, so the first point is 24dp from the left edge.
   */
  public class ContentView extends LinearLayout {

    private int topY;
    private int columnWidth;
    private int baselineY;
    private int chartHeight;
    private int leftPadding;
    private int contentWidth;
    private int viewHeight;
    private Bitmap numberBitmap;

    /**
     * Set by the touch listener on ACTION_DOWN and consumed by the click listener, so a redraw
     * happens only when a tap that changed the selection completes as a click.
     */
    private boolean needsRedraw;

    private float pixelsPerCount = 0.0f;

    Context context;

    public ContentView(Context context) {
      super(context);
      this.context = context;

      topY = dipToPx(13);
      columnWidth = dipToPx(48);
      leftPadding = dipToPx(24);

      numberBitmap = BitmapFactory.decodeResource(context.getResources(),
          R.mipmap.bg_fuv_number);

      this.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          if (needsRedraw) {
            invalidate();
            needsRedraw = false;
          }
        }
      });
      this.setOnTouchListener(new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN && counts != null) {
            float x = event.getX() + scrollView.getX();
            float y = event.getY();
            // Rounds to the nearest column: adding half a column before dividing maps taps within
            // 24dp either side of a point to that point. At 1x density, x = 70 gives (70 - 24 +
            // 24) / 48 = 1; columns past the last entry are ignored.
            int column = ((int) x - leftPadding + columnWidth / 2) / columnWidth;
            if (column < counts.length && selectedIndex != column) {
              selectedIndex = column;
              needsRedraw = true;
            }
          }
          // Returning false lets the event continue to the click listener, which performs the
          // invalidate.
          return false;
        }
      });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      contentWidth = widthMeasureSpec;
      if (timeDistributions != null && timeDistributions.size() != 0) {
        // One column gap per entry after the first plus padding on both sides, never narrower than
        // the scroll view; 10 entries at 1x density need 48 * 9 + 48 = 480px.
        contentWidth = Math.max(scrollView.getWidth(),
            columnWidth * (timeDistributions.size() - 1) + leftPadding * 2);
      }
      setMeasuredDimension(contentWidth, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Scrolling to the right end after each layout keeps the newest entry, which setDistribution
      // selects, in view.
      super.onLayout(changed, l, t, r, b);
      // 设置scrollview的滑动初始值
      scrollView.setScrollX(contentWidth - scrollView.getWidth());
    }

    /**
     * Maps a count to y: with a non-zero range the minimum sits 10% of chartHeight above the
     * baseline and the maximum at 80%. Example: chartHeight 200, min 0, max 10 gives 14px per
     * count, so 10 lands 140 + 20 = 160px above the baseline. With a zero range every count equals
     * minCount and lands on the 10% line.
     */
    float yForCount(int count) {
      return baselineY - (count - minCount) * pixelsPerCount - chartHeight * 0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Widens itself to the scroll view's width when the measured width came out smaller, so the
      // grid spans the visible area.
      if (this.getWidth() < scrollView.getWidth()) {
        contentWidth = scrollView.getWidth();
        ViewUtils.setViewWidth(this, contentWidth);
      }

      viewHeight = this.getHeight();
      // Reserves 44dp below the baseline for the two label rows drawn at +15dp and +30dp.
      baselineY = viewHeight - dipToPx(44);
      chartHeight = baselineY - topY;
      if (maxCount - minCount > 0) {
        pixelsPerCount = (chartHeight * 0.7f) / (maxCount - minCount);
      } else {
        pixelsPerCount = chartHeight;
      }

      // Call order sets the layering: grid first, labels and curve over it, the selected marker
      // and its bubble last.
      drawGrid(canvas);
      drawDateLabels(canvas);
      drawCurve(canvas);
      drawSelectedPoint(canvas);
    }

    /**
     * Draws top and baseline lines at alpha 76 and a fainter vertical line at every column
     * position up to contentWidth, including positions past the last entry; the loop ends because
     * x grows by columnWidth each step.
     */
    void drawGrid(Canvas canvas) {
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.WHITE);
      paint.setStrokeWidth(dipToPx(1));
      paint.setAntiAlias(true);

      paint.setAlpha(76);
      canvas.drawLine(0, topY, contentWidth, topY, paint);
      canvas.drawLine(0, baselineY, contentWidth, baselineY, paint);

      // 竖直网格线
      Path path = new Path();
      paint.setAlpha(25);
      for (int i = 0; ; i++) {
        int x = leftPadding + columnWidth * i;
        if (x > contentWidth) {
          break;
        }
        path.moveTo(x, topY);
        path.lineTo(x, baselineY);
      }
      canvas.drawPath(path, paint);
    }

    /**
     * Labels each column with its week description on the first row and its date on the second,
     * full white for the selected column and half-transparent white for the rest; null
     * descriptions are skipped.
     */
    void drawDateLabels(Canvas canvas) {
      if (timeDistributions == null || timeDistributions.size() == 0) {
        return;
      }

      Paint datePaint = new Paint();
      datePaint.setStyle(Paint.Style.STROKE);
      datePaint.setColor(Color.WHITE);
      datePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
      datePaint.setAntiAlias(true);
      datePaint.setTextSize(dipToPx(10));

      int x = 0;
      for (int i = 0; i < timeDistributions.size(); i++) {
        x = columnWidth * i + leftPadding;
        if (i == selectedIndex) {
          datePaint.setColor(Color.WHITE);
        } else {
          datePaint.setARGB(128, 255, 255, 255);
        }

        FlupStatisticsDetailInfo.TimeDistribution timeDistribution = timeDistributions.get(i);

        if (timeDistribution.getWeekdesc() != null) {
          drawCenteredText(canvas, timeDistribution.getWeekdesc(), datePaint, x,
              baselineY + dipToPx(15));
        }
        if (timeDistribution.getDatedesc() != null) {
          drawCenteredText(canvas, timeDistribution.getDatedesc(), datePaint, x,
              baselineY + dipToPx(30));
        }
      }
    }

    /**
     * Draws the counts as one polyline with a 1dp dot at each point; skips drawing when there is
     * no data or chartHeight is still zero.
     */
    void drawCurve(Canvas canvas) {
      if (counts == null || chartHeight == 0) {
        return;
      }
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      paint.setARGB(255, 239, 255, 36);
      paint.setStrokeWidth(dipToPx(2));

      Path path = new Path();
      for (int i = 0; i < counts.length; i++) {
        float x = leftPadding + columnWidth * i;
        float y = yForCount(counts[i]);
        if (i == 0) {
          path.moveTo(x, y);
        } else {
          path.lineTo(x, y);
        }
        canvas.drawCircle(x, y, dipToPx(1), paint);
      }
      canvas.drawPath(path, paint);
    }

    /**
     * Marks the selected point with a half-transparent 9dp halo and a solid 5dp dot, then places
     * numberBitmap centered above it with a 10dp gap and writes the count in its middle.
     */
    void drawSelectedPoint(Canvas canvas) {
      if (counts == null) {
        return;
      }
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      float x = leftPadding + selectedIndex * columnWidth;
      float y = yForCount(counts[selectedIndex]);
      paint.setAntiAlias(true);
      paint.setARGB(128, 255, 255, 255);
      canvas.drawCircle(x, y, dipToPx(9), paint);

      paint.setARGB(255, 228, 250, 47);
      canvas.drawCircle(x, y, dipToPx(5), paint);

      // x and y become the bitmap's top-left corner; the text call below adds half the bitmap size
      // back to reach its center, then lifts the text 2dp.
      x -= numberBitmap.getWidth() / 2;
      y -= (numberBitmap.getHeight() + dipToPx(10));
      canvas.drawBitmap(numberBitmap, x, y, new Paint());

      Paint numberPaint = new Paint();
      numberPaint.setARGB(255, 132, 132, 132);
      numberPaint.setAntiAlias(true);
      numberPaint.setTextSize(dipToPx(12));
      drawCenteredText(canvas, counts[selectedIndex] + "", numberPaint,
          x + numberBitmap.getWidth() / 2, y + numberBitmap.getHeight() / 2 - dipToPx(2));
    }

    /**
     * Centers text on (x, y) using its measured bounds; null or empty text draws nothing.
     */
    void drawCenteredText(Canvas canvas, String text, Paint paint, float x, float y) {
      if (!TextUtils.isEmpty(text)) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x - bounds.width() / 2, y + bounds.height() / 2, paint);
      }
    }
  }

  // 纵坐标标题
  public class OrdinateView extends LinearLayout {

    public OrdinateView(Context context) {
      super(context);
    }

    /**
     * Draws only the fixed axis title in half-transparent white at 10dp size near the top-left; no
     * tick values are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      paint.setARGB(128, 255, 255, 255);
      paint.setTextSize(dipToPx(10));
      canvas.drawText("人数", dipToPx(3), dipToPx(16) + dipToPx(10), paint);
    }
  }
}
