/*
 * Holds an error code, a message and a book int from a response, all plain fields with no checks.
 */
package com.belmeno.entity;

import java.io.Serializable;

/**
 * 收藏实体类
 */

public class BookEntity implements Serializable {

    private int error;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int book;

    public int getBook() {
        return book;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
