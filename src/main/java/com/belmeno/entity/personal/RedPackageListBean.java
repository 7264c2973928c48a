package com.belmeno.entity.personal;

import com.belmeno.entity.LiveShowRecordEntity;

/**
 * The red-packet withdraw list has the shape of the other withdraw records (count, recordLists).
 */
public class RedPackageListBean extends LiveShowRecordEntity {
}
