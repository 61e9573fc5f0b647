/*
 * Renders line data sets, circles at entry points, value labels and highlight crosshairs onto an
 * Android Canvas. drawData keeps a chart-sized offscreen bitmap that is only weakly held and is
 * cleared each frame. The two curve modes draw into that bitmap, which is then copied onto the
 * target canvas; straight and stepped lines draw onto the target canvas directly. drawData,
 * drawValues and drawCircles each reload the shared bounds object per data set. They walk entries
 * from bounds.from to bounds.from + bounds.count inclusive and map data coordinates to display
 * coordinates through the transformer for that set's axis.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LineChartRenderer extends DataRenderer {
    /**
     * Supplies the chart size, the line data and a transformer per axis; every draw method
     * dereferences it, so it must be set before the first draw call.
     */
    public LineChart chart;
    /**
     * Reused for the two curve modes and reset before each data set, so a curve from an earlier
     * set is never drawn again.
     */
    public Path path;
    /**
     * Scratch x,y pairs for straight and stepped segments; drawData only ever replaces it with a
     * larger array.
     */
    public float[] lineBuffer;
    /**
     * Holds one x,y pair for drawCircles, so it needs at least two elements.
     */
    public float[] pointBuffer;
    /**
     * One cache per data set object, so circle bitmaps survive between frames instead of being
     * redrawn for every frame.
     */
    public HashMap<ChartDataSet, CircleCache> circleCaches;
    /**
     * Weak, so the garbage collector may clear the bitmap between frames; drawData then builds a
     * new one.
     */
    public WeakReference<Bitmap> bitmapRef;
    /**
     * Draws into the current offscreen bitmap and is replaced whenever that bitmap is replaced.
     */
    public Canvas bitmapCanvas;
    public Bitmap.Config bitmapConfig;
    /**
     * Fills circle holes; drawCircles sets its color to each data set's hole color.
     */
    public Paint innerCirclePaint;

    public LineChartRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public final void drawData(Canvas canvas) {
        Paint paint = renderPaint;
        LineChart c = chart;
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
        int width = c.getWidth();
        int height = c.getHeight();

        WeakReference<Bitmap> weakRef = bitmapRef;
        // On the first call bitmapRef is still null, so a bitmap is created then.
        Bitmap bitmap = weakRef == null ? null : (Bitmap) bitmapRef.get();

        // (re)create the offscreen bitmap when it is gone or the size changed
        if(bitmap == null || (bitmap.getWidth() != width) || (bitmap.getHeight() != height)) {
            // With a zero-sized chart nothing is drawn. Bitmap.createBitmap rejects a width
            // or height of 0.
            if(width <= 0 || height <= 0) {
                return;
            }
            // The canvas is rebuilt in the same step, so bitmapCanvas never keeps drawing into a
            // discarded bitmap.
            bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            bitmapRef = new WeakReference<Bitmap>(bitmap);
            bitmapCanvas = new Canvas(bitmap);
        }

        // Clears every pixel to transparent so curves from the previous frame do not show under
        // the new ones.
        bitmap.eraseColor(0);

        Iterator iterator = c.getLineData().dataSets.iterator();
        while(iterator.hasNext()) {
            ILineDataSet iLineDataSet = (ILineDataSet) iterator.next();
            if(iLineDataSet.isVisible()) {
                Path drawLinePath = path;
                ChartAnimator chartAnimator = animator;
                // Empty data sets are skipped before the shared paint is changed.
                if(iLineDataSet.getEntryCount() < 1) {
                    continue;
                }

                // renderPaint is shared by all data sets, so width, style and color are set again
                // for each one.
                paint.setStrokeWidth(iLineDataSet.getLineWidth());
                paint.setPathEffect(null);

                int from;
                // Ordinals 2 and 3 pick the two curve modes; every other mode, stepped included,
                // falls to the default branch.
                switch(iLineDataSet.getLineMode().ordinal()) {
                    default: {
                        // straight or stepped line segments
                        from = iLineDataSet.getEntryCount();
                        boolean steppedLine = iLineDataSet.getLineMode() == LineDataSet.Mode.STEPPED;
                        // Points per entry: a stepped entry needs four points (two segments,
                        // across and then up or down) and a straight entry needs two points (one
                        // segment), at two floats per point.
                        int valueToPixelMatrix;
                        if (steppedLine) {
                            valueToPixelMatrix = 4;
                        } else {
                            valueToPixelMatrix = 2;
                        }

                        ChartTransformer transformer = c.getTransformer(iLineDataSet.getAxis());
                        float phaseY = chartAnimator.phaseY;

                        paint.setStyle(Paint.Style.STROKE);

                        ChartUtils.Bounds drawLineBounds = bounds;
                        // Loads from, count and to for this data set into the shared bounds object
                        // that the loops below read.
                        drawLineBounds.set(c, iLineDataSet);

                        // each segment gets its own color
                        if(iLineDataSet.getValues().size() > 1) {
                            // This mode draws valueToPixelMatrix * 2 floats per segment, 8 for
                            // stepped and 4 for straight; when the buffer is not longer than that,
                            // it is replaced by one twice that size, for example 16 floats for
                            // stepped.
                            if(lineBuffer.length <= valueToPixelMatrix * 2) {
                                lineBuffer = new float[valueToPixelMatrix * 4];
                            }

                            // The range is inclusive: count + 1 entries starting at from.
                            for(int j = drawLineBounds.from; j <= (drawLineBounds.count + drawLineBounds.from); j++) {
                                Entry entry = iLineDataSet.getEntryAt(j);
                                if (entry == null) {
                                    continue;
                                }

                                lineBuffer[0] = entry.getX();
                                // Scaling y by phaseY lets an animation grow the line from zero;
                                // with phaseY 0.5 a value of 10 is drawn at 5.
                                lineBuffer[1] = entry.getY() * phaseY;

                                if(j < drawLineBounds.to) {
                                    Entry nextEntry = iLineDataSet.getEntryAt(j + 1);
                                    if(nextEntry == null) {
                                        break;
                                    }

                                    // Stepped: a horizontal segment from (x0, y0) to (x1, y0),
                                    // then a vertical one to (x1, y1); entries (1, 3) and (2, 5)
                                    // give (1,3)-(2,3) and (2,3)-(2,5) before mapping.
                                    if (steppedLine) {
                                        lineBuffer[2] = nextEntry.getX();
                                        lineBuffer[3] = lineBuffer[1];
                                        lineBuffer[4] = lineBuffer[2];
                                        lineBuffer[5] = lineBuffer[3];
                                        lineBuffer[6] = nextEntry.getX();
                                        lineBuffer[7] = nextEntry.getY() * phaseY;
                                    } else {
                                        lineBuffer[2] = nextEntry.getX();
                                        lineBuffer[3] = nextEntry.getY() * phaseY;
                                    }
                                } else {
                                    // The last entry in range has no successor, so its first
                                    // segment ends where it starts and has zero length.
                                    lineBuffer[2] = lineBuffer[0];
                                    lineBuffer[3] = lineBuffer[1];
                                }

                                // Maps the buffer in place, so the view port checks below compare
                                // display positions, not data values.
                                transformer.mapPointsToDisplay(lineBuffer);

                                // The loop stops at the first segment whose start fails the right
                                // check. Later entries are not drawn.
                                if(!((ViewPortHandler) viewPortHandler).isInBoundsRight(lineBuffer[0])) {
                                    break;
                                }

                                // A segment is skipped when its end fails the left check, or when
                                // its start fails the top check and its end fails the bottom
                                // check.
                                if(!((ViewPortHandler) viewPortHandler).isInBoundsLeft(lineBuffer[2]) || !((((ViewPortHandler) viewPortHandler).isInBoundsTop(lineBuffer[1])) || (((ViewPortHandler) viewPortHandler).isInBoundsBottom(lineBuffer[3])))) {
                                    continue;
                                }
                                paint.setColor(iLineDataSet.getEntryIndex(j));
                                // The count is in floats and each line takes four, so this draws
                                // one line for straight mode and two for stepped, straight onto
                                // the target canvas.
                                canvas.drawLines(lineBuffer, 0, valueToPixelMatrix * 2, paint);
                            }
                        } else {
                            // The batch needs max(entryCount * valueToPixelMatrix,
                            // valueToPixelMatrix) * 2 floats; 10 straight entries need 40, and a
                            // shorter buffer is replaced with one of 80.
                            if(lineBuffer.length < Math.max(from * valueToPixelMatrix, valueToPixelMatrix) * 2) {
                                lineBuffer = new float[Math.max(from * valueToPixelMatrix, valueToPixelMatrix) * 4];
                            }

                            // all segments are collected and drawn in one call
                            if(iLineDataSet.getEntryAt(drawLineBounds.from) != null) {
                                int i = drawLineBounds.from;
                                int k = 0;
                                while(i <= (drawLineBounds.count + drawLineBounds.from)) {
                                    // Each step joins entry i - 1 to entry i, so a range starting
                                    // after 0 also joins the entry just before it; at i = 0 the
                                    // index is clamped to 0, which gives a zero-length first
                                    // segment.
                                    int j = (i == 0 ? 0 : (i - 1));
                                    Entry previous = iLineDataSet.getEntryAt(j);
                                    Entry current = iLineDataSet.getEntryAt(i);
                                    if(previous == null || current == null) {
                                        i++;
                                        continue;
                                    }

                                    // Each step adds 4 floats for straight lines and 8 for
                                    // stepped, the same stride per entry that the buffer size
                                    // assumes.
                                    lineBuffer[k] = previous.getX();
                                    lineBuffer[k + 1] = previous.getY() * phaseY;

                                    if(steppedLine) {
                                        lineBuffer[k + 2] = current.getX();
                                        lineBuffer[k + 3] = previous.getY() * phaseY;
                                        lineBuffer[k + 4] = current.getX();
                                        lineBuffer[k + 5] = previous.getY() * phaseY;
                                        k += 6;
                                    } else {
                                        k += 2;
                                    }

                                    lineBuffer[k] = current.getX();
                                    lineBuffer[k + 1] = current.getY() * phaseY;
                                    k += 2;

                                    i++;
                                }
                                if(k > 0) {
                                    // Mapping happens once, after every point is collected, so a
                                    // single transform covers the whole data set.
                                    transformer.mapPointsToDisplay(lineBuffer);

                                    // Floats passed to drawLines: from = 0 and count = 3 on a
                                    // straight line give max(4 * 2, 2) * 2 = 16 floats, which is
                                    // four segments.
                                    int remainingPoints = Math.max((drawLineBounds.count + 1) * valueToPixelMatrix, valueToPixelMatrix) * 2;
                                    paint.setColor(iLineDataSet.getSize());
                                    canvas.drawLines(lineBuffer, 0, remainingPoints, paint);
                                }
                            }
                        }

                        paint.setPathEffect(null);
                        break;
                    }
                    case 3: {
                        // horizontal bezier
                        float phaseY = chartAnimator.phaseY;
                        ChartTransformer transformer = c.getTransformer(iLineDataSet.getAxis());

                        ChartUtils.Bounds drawLineBounds = bounds;
                        drawLineBounds.set(c, iLineDataSet);

                        // Reset so the path holds only this data set's curve.
                        drawLinePath.reset();

                        // count >= 1 means at least two entries are in range; with one entry the
                        // path stays empty but is still drawn.
                        if(bounds.count >= 1) {
                            Entry prevPrev = null;
                            Entry previous = iLineDataSet.getEntryAt(drawLineBounds.from);
                            Entry current;

                            // The path is built in data units and converted as a whole by
                            // transformPath before drawing.
                            drawLinePath.moveTo(previous.getX(), previous.getY() * phaseY);

                            int j = bounds.from + 1;
                            while(j <= (drawLineBounds.count + drawLineBounds.from)) {
                                prevPrev = previous;
                                current = iLineDataSet.getEntryAt(j);

                                // both control points sit halfway between the two entries
                                float offset = prevPrev.getX() + (((current.getX() - prevPrev.getX()) / 2.0f));

                                // Previous (0, 10) and current (4, 20) with phaseY 1 give
                                // cubicTo(2, 10, 2, 20, 4, 20): the curve leaves flat at y 10 and
                                // arrives flat at y 20.
                                drawLinePath.cubicTo(offset, prevPrev.getY() * phaseY, offset, current.getY() * phaseY, current.getX(), current.getY() * phaseY);

                                previous = current;
                                j++;
                            }
                        }

                        paint.setColor(iLineDataSet.getSize());

                        paint.setStyle(Paint.Style.STROKE);
                        transformer.transformPath(drawLinePath);
                        // Curve modes draw into the offscreen bitmap; they reach the target canvas
                        // only when that bitmap is copied at the end of drawData.
                        bitmapCanvas.drawPath(drawLinePath, paint);

                        paint.setPathEffect(null);
                        break;
                    }
                    case 2: {
                        // cubic bezier
                        float phaseY = chartAnimator.phaseY;
                        ChartTransformer transformer = c.getTransformer(iLineDataSet.getAxis());

                        ChartUtils.Bounds drawLineBounds = bounds;
                        drawLineBounds.set(c, iLineDataSet);

                        // Intensity scales how far each control point reaches toward the
                        // neighbouring entries; at 0 the control points sit on the entries and
                        // every segment is straight.
                        float intensity = iLineDataSet.getCubicIntensity();
                        drawLinePath.reset();

                        if(bounds.count >= 1) {
                            int firstIndex = bounds.from;
                            int currentIndex;
                            int nextIndex;

                            Entry previousPrevious;
                            Entry previous;
                            Entry current;
                            Entry next;

                            // When from is 0, previousPrevious and the first entry are the same
                            // entry, so the first front offset is measured from the segment start
                            // itself.
                            previousPrevious = iLineDataSet.getEntryAt(Math.max(firstIndex - 1, 0));
                            next = iLineDataSet.getEntryAt(Math.max(firstIndex, 0));

                            // With no entry at the first index, this break leaves the switch and
                            // nothing of this data set is drawn.
                            if(next == null) {
                                break;
                            }

                            drawLinePath.moveTo(next.getX(), next.getY() * phaseY);

                            int j = bounds.from + 1;
                            // index of the entry already held in next, so it is not fetched twice
                            currentIndex = -1;
                            previous = next;
                            while(j <= (drawLineBounds.count + drawLineBounds.from)) {
                                // After the first step currentIndex equals j, so the entry already
                                // held in next is reused and each entry is fetched once.
                                if(currentIndex != j) {
                                    next = iLineDataSet.getEntryAt(j);
                                }
                                current = next;

                                nextIndex = j + 1;
                                // At the last entry there is no successor: j stays put, next
                                // becomes the current entry, and the back offset is current minus
                                // previous.
                                if(nextIndex < iLineDataSet.getEntryCount()) {
                                    j = nextIndex;
                                }

                                next = iLineDataSet.getEntryAt(j);

                                // With intensity 0.2, previousPrevious = previous = (0, 0),
                                // current (10, 10), next (20, 0) and phaseY 1, the offsets are
                                // front (2, 2) and back (4, 0), giving cubicTo(2, 2, 6, 10, 10,
                                // 10).
                                float offsetFrontX = (current.getX() - previousPrevious.getX()) * intensity;
                                float offsetFrontY = (current.getY() - previousPrevious.getY()) * intensity;
                                float offsetBackX = (next.getX() - previous.getX()) * intensity;
                                float offsetBackY = (next.getY() - previous.getY()) * intensity;

                                float x1 = previous.getX() + offsetFrontX;
                                float y1 = (previous.getY() + offsetFrontY) * phaseY;

                                float x3 = current.getX() - offsetBackX;
                                float y3 = (current.getY() - offsetBackY) * phaseY;

                                currentIndex = j;
                                drawLinePath.cubicTo(x1, y1, x3, y3, current.getX(), current.getY() * phaseY);

                                j = nextIndex;
                                // Moves the window of entries forward by one before the next
                                // segment.
                                previousPrevious = previous;
                                previous = current;
                            }
                        }

                        paint.setColor(iLineDataSet.getSize());

                        paint.setStyle(Paint.Style.STROKE);
                        transformer.transformPath(drawLinePath);
                        bitmapCanvas.drawPath(drawLinePath, paint);

                        paint.setPathEffect(null);
                    }
                }

                // Runs after every data set, whatever branch was taken.
                paint.setPathEffect(null);
            }
        }

        // Copies the chart-sized bitmap at the origin over whatever this method already drew
        // straight onto the canvas.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, renderPaint);
    }

    @Override
    public final void drawValues(Canvas canvas) {
        Paint paint = valuePaint;
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
        LineChart chart = this.chart;
        if(canDraw(chart)) {
            ArrayList dataSets = chart.getLineData().dataSets;

            for(int k = 0; k < dataSets.size(); k++) {
                ILineDataSet dataSet = (ILineDataSet) dataSets.get(k);
                // Skips sets that are not drawable or have no entries.
                if(!ChartUtils.isDrawable(dataSet) || dataSet.getEntryCount() < 1) {
                    continue;
                }

                paint.setTypeface(null);

                paint.setTextSize(dataSet.getValueTextSize());

                ChartTransformer transformer = chart.getTransformer(dataSet.getAxis());

                // values are drawn above the point, clear of the circle
                int circleRadius = (int) (dataSet.getCircleRadius() * 1.75f);

                if(!dataSet.isCircleDrawEnabled()) {
                    circleRadius /= 2;
                }

                ChartUtils.Bounds valuesBounds = bounds;
                valuesBounds.set(chart, dataSet);

                ChartAnimator chartAnimator = animator;
                float phaseX = chartAnimator.phaseX;
                float phaseY = chartAnimator.phaseY;
                int fromIndex = bounds.from;

                // One x,y pair per entry revealed by the x animation: from 0, to 9 and phaseX 0.5
                // give (int) 4.5 = 4, plus 1 is 5 entries, or 10 floats.
                int pointsLength = ((int) ((bounds.to - fromIndex) * phaseX) + 1) * 2;

                // The transformer's buffer is reused across frames and reallocated only when the
                // needed length changes.
                if(transformer.pixelPoints.length != pointsLength) {
                    transformer.pixelPoints = new float[pointsLength];
                }

                float[] pixelPoints = transformer.pixelPoints;

                for(int j = 0; j < pointsLength; j += 2) {
                    Entry entry = dataSet.getEntryAt((j / 2) + fromIndex);
                    if(entry != null) {
                        pixelPoints[j] = entry.getX();
                        pixelPoints[j + 1] = entry.getY() * phaseY;
                    } else {
                        // A missing entry still takes one pair at (0, 0), so pair n keeps matching
                        // entry from + n.
                        pixelPoints[j] = 0.0f;
                        pixelPoints[j + 1] = 0.0f;
                    }
                }

                Matrix matrix = transformer.matrixBuffer;

                // postConcat applies each matrix after the earlier ones, so points pass through
                // dataMatrix, then touchMatrix, then offsetMatrix, all in one mapPoints call.
                matrix.set(transformer.dataMatrix);
                matrix.postConcat(transformer.viewport.touchMatrix);
                matrix.postConcat(transformer.offsetMatrix);

                matrix.mapPoints(pixelPoints);

                ValueFormatter formatter = dataSet.getValueFormatter();

                PointD iconsOffset = dataSet.getLegendInfo();
                // Taken from the pool and handed back once this data set is done.
                PointD iconsOffset2 = PointD.pool.obtain();
                iconsOffset2.x = iconsOffset.x;
                iconsOffset2.y = iconsOffset.y;

                iconsOffset2.x = Utils.roundValue(iconsOffset2.x);
                iconsOffset2.y = Utils.roundValue(iconsOffset2.y);

                for(int j = 0; j < pixelPoints.length; j += 2) {
                    float x = pixelPoints[j];
                    float y = pixelPoints[j + 1];

                    // Stops at the first point that fails the right check. Later points are not
                    // labelled.
                    if(!viewPortHandler.isInBoundsRight(x)) {
                        break;
                    }

                    // Points outside the left or vertical bounds are skipped, but the loop goes on
                    // to later points.
                    if(viewPortHandler.isInBoundsLeft(x) && viewPortHandler.isInBoundsY(y)) {
                        // j / 2 turns the float offset back into a point number, and adding
                        // fromIndex gives the entry index.
                        Entry entry = dataSet.getEntryAt((j / 2) + fromIndex);

                        // Value text is drawn only for data sets with visible labels.
                        if(dataSet.isLabelsVisible()) {
                            String formatted =  formatter.getFormattedValue(entry);

                            // The color index j / 2 counts from the first point in range, not from
                            // the data set's first entry.
                            paint.setColor(dataSet.getValueTextColor(j / 2));

                            // Screen y grows downward, so subtracting the lift places the text
                            // above the point.
                            canvas.drawText(formatted, x, y - circleRadius, paint);
                        }
                    }
                }

                PointD.recycle(iconsOffset2);
            }
        }
    }

    @Override
    public final void initBuffers() {

    }

    @Override
    public final void drawCircles(Canvas canvas) {
        Paint paint = renderPaint;
        LineChart chart = this.chart;
        ArrayList dataSets = chart.getLineData().dataSets;

        int index;
        int index2;
        ViewPortHandler viewPortHandler;

        viewPortHandler = (ViewPortHandler) this.viewPortHandler;
        HashMap circleCachesMap = circleCaches;
        // FILL style makes the circles drawn into the cached bitmaps solid disks.
        paint.setStyle(Paint.Style.FILL);

        float phaseY = animator.phaseY;
        float[] bufferd = pointBuffer;
        bufferd[0] = 0.0f;
        bufferd[1] = 0.0f;

        for(int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = (ILineDataSet) dataSets.get(i);
            // Skips sets that are hidden, have circles off, or have no entries.
            if(!(dataSet.isVisible() && dataSet.isCircleDrawEnabled()) || dataSet.getEntryCount() == 0) {
                continue;
            }

            innerCirclePaint.setColor(dataSet.getCircleHoleColor());

            ChartTransformer transformer = chart.getTransformer(dataSet.getAxis());

            ChartUtils.Bounds bounds = this.bounds;
            bounds.set(chart, dataSet);

            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();

            // A hole is drawn only when enabled and its radius lies strictly between 0 and the
            // circle radius; radius 4 with hole 4 gives no hole.
            boolean drawCircleHole = dataSet.isDrawHoleEnabled() && ((circleHoleRadius < circleRadius) && (circleHoleRadius > 0.0f));
            boolean drawTransparentCircleHole;

            // hole color 1122867 (0x112233) means the hole is cut out instead of filled
            if(!drawCircleHole || dataSet.getCircleHoleColor() != 1122867) {
                drawTransparentCircleHole = false;
            } else {
                drawTransparentCircleHole = true;
            }

            CircleCache cache;

            int k = 0;

            // The first visit to a data set creates its cache, keyed by the data set object.
            if(circleCachesMap.containsKey(dataSet)) {
                cache = (CircleCache) circleCachesMap.get(dataSet);
            } else {
                cache = new CircleCache();
                circleCachesMap.put(dataSet, cache);
            }

            index2 = dataSet.getCircleCount();

            if(cache.circleBitmaps == null) {
                cache.circleBitmaps = new Bitmap[index2];
            } else if(cache.circleBitmaps.length != index2) {
                cache.circleBitmaps = new Bitmap[index2];
            } else {
                // k = 1 marks the existing bitmaps as reusable; the radius, colors and hole
                // settings they were drawn with are kept as they are.
                k = 1;
            }

            // the circle bitmaps are only redrawn when the circle count changed
            if((k ^ 1) != 0) {
                Path path = cache.circlePath;
                int circleCount = dataSet.getCircleCount();
                float radius = dataSet.getCircleRadius();
                float holeRadius = dataSet.getCircleHoleRadius();

                for(index = 0; index < circleCount; index++) {
                    // Each bitmap is (int) (radius * 2.1) pixels square, so radius 5 gives 10 from
                    // 10.5, with the disk centred at (radius, radius); ARGB_4444 keeps the corners
                    // transparent.
                    Bitmap buffer = Bitmap.createBitmap((int) (radius * 2.1d), (int) (radius * 2.1d), Bitmap.Config.ARGB_4444);
                    Canvas cacheCanvas = new Canvas(buffer);
                    cache.circleBitmaps[index] = buffer;
                    // One bitmap per circle color index; the shared renderPaint's color is
                    // overwritten for each one.
                    renderPaint.setColor(dataSet.getCircleColor(index));
                    if(drawTransparentCircleHole) {
                        path.reset();

                        // Outer circle clockwise and inner counter-clockwise: under the path's
                        // default winding fill the inner area nets to zero and stays unpainted,
                        // which leaves a see-through hole.
                        path.addCircle(radius, radius, radius, Path.Direction.CW);

                        path.addCircle(radius, radius, holeRadius, Path.Direction.CCW);
                        cacheCanvas.drawPath(path, renderPaint);
                    } else {
                        cacheCanvas.drawCircle(radius, radius, radius, renderPaint);

                        if(drawCircleHole) {
                            // Without a cut-out, the hole is painted over the disk with
                            // innerCirclePaint.
                            cacheCanvas.drawCircle(radius, radius, holeRadius, innerCirclePaint);
                        }
                    }
                }
            }

            // Inclusive end of the range, as in the other draw loops.
            int lastIndex = bounds.count + bounds.from;

            for(index2 = bounds.from; index2 <= lastIndex; index2++) {
                Entry entry = dataSet.getEntryAt(index2);
                if(entry == null) {
                    // The first missing entry ends the loop for this data set.
                    break;
                }
                pointBuffer[0] = entry.getX();
                pointBuffer[1] = entry.getY() * phaseY;

                // After mapping in place, pointBuffer holds the display position checked below.
                transformer.mapPointsToDisplay(pointBuffer);
                if(viewPortHandler.isInBoundsRight(pointBuffer[0])) {
                    if(viewPortHandler.isInBoundsLeft(pointBuffer[0])
                            && viewPortHandler.isInBoundsY(pointBuffer[1])) {
                        Bitmap[] circleBitmaps = cache.circleBitmaps;
                        // Entries cycle through the cached bitmaps: with 3 bitmaps, entry 7 uses
                        // bitmap 7 % 3 = 1.
                        Bitmap circleBitmap = circleBitmaps[index2 % circleBitmaps.length];

                        if(circleBitmap != null) {
                            // Shifting by circleRadius on both axes puts the disk's centre on the
                            // point.
                            canvas.drawBitmap(circleBitmap, pointBuffer[0] - circleRadius, pointBuffer[1] - circleRadius, null);
                            continue;
                        }
                    }
                } else {
                    // The first point past the right edge ends the loop, since later entries are
                    // not drawn.
                    break;
                }
            }
        }
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] indices) {
        LineChart chart = this.chart;
        ChartData lineData = chart.getLineData();
        ChartAnimator animator = this.animator;
        Highlight[] highlights = indices;

        for(int i = 0; i < highlights.length; i++) {
            Highlight iHighlight = highlights[i];
            // The highlight picks its data set by index into the chart's line data.
            ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(iHighlight.dataSetIndex);
            // Data sets that are missing or have highlighting disabled get no highlight.
            if(set == null || !set.isHighlightEnabled()) {
                continue;
            }

            // The entry is looked up by the highlight's x and y; a null result is skipped below.
            Entry entry = set.getEntryForXY(iHighlight.x, iHighlight.y);

            if(entry == null) {
                continue;
            }

            // skip entries not yet revealed by the x animation
            if(set.indexOf(entry) >= (set.getEntryCount() * animator.phaseX)) {
                continue;
            }

            ChartTransformer transformer = chart.getTransformer(set.getAxis());
            // y is scaled by phaseY as the line is, so the crosshair meets the animated point.
            PixelPoint pixelPoint = transformer.getValuePoint(entry.getX(), entry.getY() * animator.phaseY);

            float pointX = (float) pixelPoint.x;
            float pointY = (float) pixelPoint.y;

            ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
            Path highlightPath = this.highlightPath;

            // Color, width and path effect are reset for each highlight because highlightPaint is
            // shared.
            highlightPaint.setColor(set.getHighLightColor());
            highlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            highlightPaint.setPathEffect(null);

            if(set.isVerticalHighlightEnabled()) {
                highlightPath.reset();

                // The vertical line spans the full height of the content area at the point's x.
                highlightPath.moveTo(pointX, viewPortHandler.contentRect.top);
                highlightPath.lineTo(pointX, viewPortHandler.contentRect.bottom);
                canvas.drawPath(highlightPath, highlightPaint);
            }

            if(set.isHorizontalHighlightEnabled()) {
                highlightPath.reset();

                // The horizontal line spans the full width of the content area at the point's y.
                highlightPath.moveTo(viewPortHandler.contentRect.left, pointY);
                highlightPath.lineTo(viewPortHandler.contentRect.right, pointY);
                canvas.drawPath(highlightPath, highlightPaint);
            }
        }
    }

    /**
     * Holds one data set's pre-rendered circle bitmaps, one per circle color index, plus a path
     * reused when cutting holes.
     */
    public final class CircleCache {
        public Bitmap[] circleBitmaps;
        public final Path circlePath = new Path();
    }
}
