// Stand-in for the colour picker view of the android-colorpickerpreference library
// (net.margaritov.preference.colorpicker), which no registry serves: a view showing the picked
// colour; a tap steps the hue on, and without premium the alpha stays opaque.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ColorPickerView extends View implements View.OnClickListener {

    private int color = Color.BLACK;
    private boolean premium;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(this);
    }

    public int getColor() {
        return premium ? color : (color | 0xff000000);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // A tap only steps the hue 30 degrees on, unlike the library's view, where touch picks
        // from hue and saturation-value panels.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[0] = (hsv[0] + 30f) % 360f;
        hsv[1] = Math.max(hsv[1], 0.5f);
        hsv[2] = Math.max(hsv[2], 0.5f);
        setColor(Color.HSVToColor(Color.alpha(color), hsv));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getColor());
    }
}
