/*
 * Converts between chart data values and screen pixels by chaining three matrices: a data matrix
 * that shifts and scales values, the viewport's matrix, and an offset matrix that moves the result
 * into the content area. Call setScaleMatrix and resetOffset after the content rectangle or the
 * ranges change, and before any mapping. Mapping to display applies the three matrices in that
 * order, and mapping back inverts them in reverse order. The single-point helpers share
 * tempPoints, so concurrent calls would overwrite each other's coordinates.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public class ChartTransformer
{
    public final Matrix dataMatrix;
    public final Matrix offsetMatrix;
    public float[] pixelPoints;

    public final Matrix inverseMatrix;
    public final Matrix matrixBuffer;
    public final Viewport viewport;

    public ChartTransformer(Viewport viewPort)
    {

        this.dataMatrix = new Matrix();
        this.offsetMatrix = new Matrix();

        this.pixelPoints = new float[1];
        this.inverseMatrix = new Matrix();
        this.matrixBuffer = new Matrix();
        new Matrix();

        this.viewport = viewPort;
    }

    /**
     * Prepares the matrix that transforms values to pixels. Calculates the scale factors from the content size and the ranges.
     *
     * @param minX
     * @param rangeX
     * @param rangeY
     * @param minY
     */
    public final void setScaleMatrix(float minX, float rangeX, float rangeY, float minY)
    {

        // Pixels per data unit: for example, a 400-pixel-wide content area over a range of 100
        // gives 4.
        float scaleX = viewport.contentRect.width() / rangeX;
        float scaleY = viewport.contentRect.height() / rangeY;

        // A zero range with a nonzero size makes the division infinite, so the scale is set to 0
        // and all points collapse instead of getting infinite coordinates.
        if(Float.isInfinite(scaleX))
        {
            scaleX = 0;
        }

        if(Float.isInfinite(scaleY))
        {
            scaleY = 0;
        }

        this.dataMatrix.reset();
        this.dataMatrix.postTranslate(-minX, -minY);
        // The negated Y scale flips the axis so that larger values move up, because pixel Y grows
        // downward.
        this.dataMatrix.postScale(scaleX, -scaleY);
    }

    public final float[] tempPoints = new float[2];

    public final void mapPointsToDisplay(float[] pts)
    {
        dataMatrix.mapPoints(pts);
        viewport.matrix.mapPoints(pts);
        offsetMatrix.mapPoints(pts);
    }

    public final PointD mapPointToDisplay(float x, float y)
    {
        float[] pt = tempPoints;
        pt[0] = x;
        pt[1] = y;
        mapPointsToDisplay(pt);
        return PointD.of(pt[0], pt[1]);
    }

    public final PointD getValuePointCopy(float x, float y)
    {
        PointD result = PointD.of(0, 0);
        getValuePointInto(x, y, result);
        return result;
    }

    public final void getValuePointInto(float x, float y, PointD result)
    {
        float[] pts = tempPoints;
        pts[0] = x;
        pts[1] = y;
        mapPointsToValues(pts);
        result.x = pts[0];
        result.y = pts[1];
    }

    public final void preparePathToDisplayPoint(Path path)
    {
        path.transform(dataMatrix);
        path.transform(viewport.matrix);
        path.transform(offsetMatrix);
    }

    /**
     * Resets the offset matrix and translates it by the content offsets.
     */
    public void resetOffset()
    {

        this.offsetMatrix.reset();
        // Moves the origin to the content's left edge and its bottom minus the viewport's Y
        // offset, which matches the flipped Y axis of the data matrix.
        this.offsetMatrix.postTranslate(this.viewport.contentRect.left, this.viewport.contentBottom - this.viewport.getOffsetY());
    }

    public final void mapPointsToValues(float[] pts)
    {

        this.inverseMatrix.reset();

        this.offsetMatrix.invert(this.inverseMatrix);
        this.inverseMatrix.mapPoints(pts);

        viewport.matrix.invert(this.inverseMatrix);
        this.inverseMatrix.mapPoints(pts);

        this.dataMatrix.invert(this.inverseMatrix);
        this.inverseMatrix.mapPoints(pts);
    }

}
