// Stand-in for the COS SDK's PutObjectResult (com.tencent.cos.xml.model.object), which no registry
// serves: the result of CosXmlService.putObjectAsync.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Has no eTag field, unlike the SDK's PutObjectResult, which fills one from the response.
 */
public class PutObjectResult extends CosXmlResult {
}
