// Stand-in for React Native (its runtime needs a JavaScript engine): a view manager of view groups.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

/**
 * Empty here; React Native's adds the child view methods.
 */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
