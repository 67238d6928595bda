/*
 * Callback interface that receives an id, two ints and an int array, plus a no-argument layout
 * notification.
 */
package cn.cydevo.view.other;

public interface SizeCallBack {

    public void getViewSize(int id, int x, int y, int[] location);

    public void onGlobalLayout();

}
