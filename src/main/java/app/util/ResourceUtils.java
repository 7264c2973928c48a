/*
 * Looks up drawables and strings in the given Context's resources, or in the application context
 * when the Context is null; the methods ending in 2 always use that fallback.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.belmeno.app.GaudetenetApplication;

public class ResourceUtils {

    public static Drawable getDrawable2( int resId){

        return getDrawableFromContext(null,resId);

    }
    public static Drawable getDrawableFromContext(Context context,int resId){

       return context!=null?context.getResources().getDrawable(resId):GaudetenetApplication.getAppContext().getResources().getDrawable(resId);
    }

    public static String getStringFromContext(Context context, int resId){

        return context!=null?context.getString(resId):GaudetenetApplication.getAppContext().getString(resId);
    }
    public static String getString2(int resId){

        return getStringFromContext(null, resId);
    }

}
