// Stand-in for EasyFloat (not served by Maven Central): a small working replacement that floats a
// layout over the activity's content at a given place and, with drag enabled, lets a finger move it.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

public class EasyFloat {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean dragEnable;
        private int layoutId;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * This stub calls callbacks with no null check, so show() and every touch throw if
         * registerCallbacks was never called, while the EasyFloat library treats its callbacks as
         * optional; the view is also only added to this activity's content and is never hidden or
         * dismissed here.
         */
        public void show() {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            view.setX(x);
            view.setY(y);
            content.addView(view);
            view.setOnTouchListener(new View.OnTouchListener() {
                private float lastX;
                private float lastY;
                private boolean dragged;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    callbacks.touchEvent(v, event);
                    if (dragEnable && event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.setX(v.getX() + event.getRawX() - lastX);
                        v.setY(v.getY() + event.getRawY() - lastY);
                        dragged = true;
                        callbacks.drag(v, event);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragged = false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP && dragged) {
                        callbacks.dragEnd(v);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                }
            });
            callbacks.createdResult(true, null, view);
            callbacks.show(view);
        }
    }
}
