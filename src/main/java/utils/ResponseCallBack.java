/*
 * Callback that passes a result of type T to onSucess.
 */
package utils;

public interface ResponseCallBack<T> {
    public void onSucess(T response);
}
