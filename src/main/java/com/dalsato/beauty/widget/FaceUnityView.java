/*
 * Hosts four control panels (face beauty, props, makeup, body) and a check group that picks which
 * one is visible. Construction inflates the layout, looks up the views and attaches the check
 * listener, in that order, because the listener needs functionGroup. bindSessionHelper then gives
 * each panel its manager from the controller and checks the button matching the controller's mode.
 * That check runs onFunctionChecked, which shows the panel and writes the mode back.
 */
package com.dalsato.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsato.beauty.R;
import com.dalsato.beauty.checkbox.CheckGroup;
import com.dalsato.beauty.control.BodyBeautyControlView;
import com.dalsato.beauty.control.FaceBeautyControlView;
import com.dalsato.beauty.control.MakeupControlView;
import com.dalsato.beauty.control.PropControlView;

import app.beauty.BeautyController;

public class FaceUnityView extends LinearLayout {

    public Context context;
    public BeautyController model;

    public CheckGroup functionGroup;
    public FaceBeautyControlView beautyControl;
    public PropControlView propControl;
    public MakeupControlView makeupControl;
    public BodyBeautyControlView bodyControl;

    public View divider;

    public FaceUnityView(Context context) {
        super(context);
        // Stored before initView, which inflates the layout with this context.
        this.context = context;
        initView();
    }

    public FaceUnityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FaceUnityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void bindListeners() {
        // Every check change goes through onFunctionChecked, which calls model, so
        // bindSessionHelper must run before any check is made.
        functionGroup.setOnCheckedChangeListener((group, checkedId) -> onFunctionChecked(group, checkedId));
    }



    public void bindSessionHelper(BeautyController model) {
        this.model = model;
        beautyControl.bindManager(model.faceBeautyManager);
        makeupControl.bindManager(model.makeupManager);
        propControl.bindData(model.secondaryManager);
        bodyControl.bindManager(model.bodyBeautyManager);

        // Modes outside 0 to 3 check no button, so the panels keep whatever visibility the layout
        // gave them.
        switch (model.mode) {
            case 0: functionGroup.check(R.id.radio_beauty); break;
            case 1: functionGroup.check(R.id.radio_sticker); break;
            case 2: functionGroup.check(R.id.radio_makeup); break;
            case 3: functionGroup.check(R.id.radio_body); break;
        }
    }

    public void setBeautyIntensity(int intensity) {
        beautyControl.setIntensity(intensity);
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_faceunity, this);
        findViews();
        bindListeners();
    }

    public final void findViews() {
        functionGroup = findViewById(R.id.group_function);
        // The selector starts hidden, and the panel is picked by checking a button from code, as
        // bindSessionHelper does.
        functionGroup.setVisibility(GONE);

        beautyControl = findViewById(R.id.control_beauty);
        makeupControl = findViewById(R.id.control_makeup);
        propControl = findViewById(R.id.control_prop);
        bodyControl = findViewById(R.id.control_body);
        divider = findViewById(R.id.line);
    }

    public final void onFunctionChecked(CheckGroup group, int checkedId) {
        if (checkedId == R.id.radio_beauty) {
            showPanel(0);

            // Writing the choice back keeps the controller's mode and the visible panel in step.
            model.setMode(0);
        } else if (checkedId == R.id.radio_sticker) {
            showPanel(1);

            model.setMode(1);
        } else if (checkedId == R.id.radio_makeup) {
            showPanel(2);

            model.setMode(2);
        } else if (checkedId == R.id.radio_body) {
            showPanel(3);

            model.setMode(3);
        } else {
            //隐藏所有
            showPanel(-1);
        }
    }

    public final void showPanel(int index) {
        // Exactly one panel is shown for index 0 to 3. -1 hides all of them, and any other value
        // also hides all panels but leaves the divider visible.
        beautyControl.setVisibility(index == 0 ? VISIBLE : GONE);
        propControl.setVisibility(index == 1 ? VISIBLE : GONE);
        makeupControl.setVisibility(index == 2 ? VISIBLE : GONE);
        bodyControl.setVisibility(index == 3 ? VISIBLE : GONE);

        divider.setVisibility(index == -1 ? GONE : VISIBLE);
    }
}
