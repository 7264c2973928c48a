/*
 * Mutable holder for one response envelope with the payload typed as T; the accessors do no
 * checks, so message and data stay null and error stays 0, the success value, until set.
 */
package com.mjhttplibrary.base;

/**
 * 接口返回的统一结构 {"error": 0, "message": "...", "data": {...}}，error 为 0 表示成功。
 */
public class MJBaseHttpResult<T> {

    private int error;
    private String message;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
