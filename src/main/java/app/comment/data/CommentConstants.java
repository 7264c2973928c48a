/*
 * Holds the fixed quick-tag texts and a one-to-five star scale, and maps each whole star value to
 * the label text shown for it.
 */
package app.comment.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Comment-related constants: rating labels and quick tags.
 */
public class CommentConstants {

    public static final String commentTagOne = "我买过商家套餐";
    public static final String commentTagTwo = "我到过实体门店";
    public static final String commentTagThree = "我在这里办过婚礼";
    public static final String commentTagFour = "我到过此酒店";

    public static final String commentTagFive = "非常满意";
    public static final String commentTagSix = "满意";
    public static final String commentTagSeven = "一般般";
    public static final String commentTagEight = "不满意";

    public static final Float ratingOne = 1.0f;
    public static final Float ratingTwo = 2.0f;
    public static final Float ratingThree = 3.0f;
    public static final Float ratingFour = 4.0f;
    public static final Float ratingFive = 5.0f;

    /**
     * Keys are boxed Floats, so a lookup needs a whole value such as 4.0f to get commentTagSix. A
     * value like 4.5f has no key, and get returns null. Ratings 1 and 2 share the same label.
     */
    public static final Map<Float, String> ratingLabels = new HashMap<Float, String>() {
        {
            put(ratingOne, commentTagEight);
            put(ratingTwo, commentTagEight);
            put(ratingThree, commentTagSeven);
            put(ratingFour, commentTagSix);
            put(ratingFive, commentTagFive);
        }
    };
}
