// Stand-in for the COS SDK's TransferManager (com.tencent.cos.xml.transfer), which no registry
// serves: starts upload tasks right away; listeners may be set on the returned task afterwards.
// The upload id (for resuming a multipart upload) has no use in the stand-in's single PUT.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return start(new PutObjectRequest(bucket, cosPath, srcPath), null);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] data) {
        return start(new PutObjectRequest(bucket, cosPath, data), null);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, InputStream inputStream) {
        try {
            return start(new PutObjectRequest(bucket, cosPath, readAll(inputStream)), null);
        } catch (IOException e) {
            return start(new PutObjectRequest(bucket, cosPath, new byte[0]),
                    new CosXmlClientException("source stream unreadable", e));
        }
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, Uri uri, String uploadId) {
        try {
            return start(new PutObjectRequest(bucket, cosPath,
                    readAll(service.getContext().getContentResolver().openInputStream(uri))), null);
        } catch (IOException | RuntimeException e) {
            return start(new PutObjectRequest(bucket, cosPath, new byte[0]),
                    new CosXmlClientException("source uri unreadable: " + uri, e));
        }
    }

    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        return start(request, null);
    }

    private COSXMLUploadTask start(PutObjectRequest request, CosXmlClientException sourceFailure) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request, sourceFailure);
        task.start();
        return task;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
