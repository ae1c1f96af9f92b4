/*
 * Same as ButtonLightControl, except that it inflates control_button_light_noplus into itself,
 * with the label again taken from the text attribute.
 */
package com.dorvolin.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;

public class ButtonLightControlNoPlus extends LinearLayout {
    public ButtonLightControlNoPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        View content = LayoutInflater.from(context).inflate(
                R.layout.control_button_light_noplus, this);

        TextView textView = (TextView) content.findViewById(R.id.text);
        // Only an unprefixed text attribute holding a resource reference is read; a literal string
        // there yields the default 0.
        int textValue = attrs.getAttributeResourceValue(null, "text", 0);
        textView.setText(textValue);


    }
}
