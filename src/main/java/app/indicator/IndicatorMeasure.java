/*
 * Computes indicator sizes from an IndicatorConfig and maps pager scroll callbacks to an indicator
 * position and progress. getMeasuredSize picks getWidth or getHeight by orientation. Each of those
 * measures the main axis with getOffsetBefore and the cross axis with getItemSize, then adds start
 * or top padding. getPositionAndOffset writes the selected position back into the config, so its
 * calls change state later calls read.
 */
package app.indicator;

import android.util.Pair;

import config.IndicatorConfig;
import config.Orientation;
import style.IndicatorStyle;

public abstract class IndicatorMeasure {

  /**
   * @param position position passed on to the width or height measurement
   * @return the measured width of the indicator view if the orientation is horizontal,
   *         else its measured height
   */
  public static int getMeasuredSize(IndicatorConfig config, int position) {
    // A null config gives 0 instead of throwing.
    if (config == null) {
      return 0;
    }

    int size = 0;
    if (config.getOrientation() == Orientation.HORIZONTAL) {
      size = getWidth(config, position);
    } else {
      size = getHeight(config, position);
    }

    return size;
  }

  /**
   * The offset stops halfway through the matched item. With size 10, spacing 4, gap 2 and position
   * 1: index 0 adds 12, then 14 to reach 26. Index 1 adds 12 to reach 38, which is returned.
   */
  private static int getOffsetBefore(IndicatorConfig config, int position) {
    int count = config.getCount();
    int itemDiameter = config.getSize();
    int spacing = config.getSpacing();
    int gapSize = config.getGapSize();

    int activeShape = itemDiameter;

    int index = 0;
    int offset = 0;
    while (index < count) {
      // spacing / 2 is integer division, so an odd spacing of 5 adds only 2.
      offset += activeShape + spacing / 2;
      if (position == index) {
        return offset;
      }
      activeShape = itemDiameter;
      offset += activeShape + spacing / 2 + gapSize;
      index++;
    }
    // A position outside 0 to count minus one never matches, so every item is summed. Count 2 with
    // the numbers above gives 52, or 72 for DROP.
    IndicatorStyle style = config.getStyle();
    if (style == IndicatorStyle.DROP) {
      return offset + itemDiameter * 2;
    }
    return offset;
  }

  /**
   * Returns a raw Pair of the Integer position and the Float progress clamped to 0..1. With count
   * 5, rawPosition 2, offset 0.3, no rtl and selected 2: progress becomes 0.3 and position becomes
   * 3.
   */
  public static Pair getPositionAndOffset(IndicatorConfig config, int rawPosition,
                                          float positionOffset, boolean rtl) {
    int count = config.getCount();
    int selectedPosition = config.getCurrentPosition();
    int position = rawPosition;
    float selectingProgress = 1 - positionOffset;

    if (rtl) {
      // In rtl, the position is mirrored, so raw 0 with count 5 becomes 4.
      position = count - 1 - position;
    }
    if (position < 0) {
      position = 0;
    } else if (position > count - 1) {
      position = count - 1;
    }

    if (position > selectedPosition ||
        (rtl ? position - 1 < selectedPosition : position + 1 < selectedPosition)) {
      // The position moved away from the selected one, so it becomes the selected position.
      config.setCurrentPosition(position);
      selectedPosition = position;
    }

    // A nonzero offset from the selected position means the next item is being selected, so the
    // offset itself becomes its progress.
    if (selectedPosition == position && positionOffset != 0) {
      selectingProgress = positionOffset;
      if (rtl) {
        position -= 1;
      } else {
        position += 1;
      }
    }

    if (selectingProgress > 1) {
      selectingProgress = 1;
    } else if (selectingProgress < 0) {
      selectingProgress = 0;
    }

    return new Pair(position, selectingProgress);
  }

  private static int getItemSize(IndicatorConfig config) {
    final int defaultSize = config.getSize();
    final IndicatorStyle style = config.getStyle();
    if (style == IndicatorStyle.DROP) {
      // DROP needs three diameters across the axis instead of one.
      return defaultSize * 3;
    }
    return defaultSize;
  }

  public static int getWidth(IndicatorConfig config, int position) {
    if (config == null) {
      return 0;
    }

    int width = 0;
    if (config.getOrientation() == Orientation.HORIZONTAL) {
      width = getOffsetBefore(config, position);
    } else {
      width = getItemSize(config);
    }
    // Start padding is added after the orientation choice, so it applies to both axes' widths.
    width += config.getPaddingStart();
    return width;
  }

  public static int getHeight(IndicatorConfig config, int position) {
    if (config == null) {
      return 0;
    }

    int height = 0;
    if (config.getOrientation() == Orientation.HORIZONTAL) {
      height = getItemSize(config);
    } else {
      height = getOffsetBefore(config, position);
    }
    height += config.getPaddingTop();

    return height;
  }
}
