/*
 * Compound view that inflates control_button_light directly into this LinearLayout and then sets
 * the inner text view's label from an XML attribute.
 */
package com.dorvolin.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;

public class ButtonLightControl extends LinearLayout {
    public ButtonLightControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        View content = LayoutInflater.from(context).inflate(
                R.layout.control_button_light, this);

        TextView textView = (TextView) content.findViewById(R.id.text);
        // A null namespace matches an unprefixed text attribute, which is read as a resource
        // reference such as a string resource; 0 comes back when the attribute is absent.
        int textValue = attrs.getAttributeResourceValue(null, "text", 0);
        textView.setText(textValue);
    }
}
