/*
 * Serializable contract for items that expose a suspension tag string and a flag saying whether to
 * show it.
 */
package com.belmeno.widget.IndexBar;

import java.io.Serializable;

public interface ISuspensionInterface extends Serializable {
    /**
     * 原值需要判断是否为空，为空则返回“”
     */
    String getSuspensionTag();

    boolean isShowSuspension();
}
