// Stand-in for the COS SDK's TransferConfig (com.tencent.cos.xml.transfer), which no registry
// serves. The size above which the SDK uploads in parts is kept; the stand-in always sends one PUT.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private final long divisionForUpload;

    private TransferConfig(Builder builder) {
        this.divisionForUpload = builder.divisionForUpload;
    }

    public long getDivisionForUpload() {
        return divisionForUpload;
    }

    public static class Builder {
        private long divisionForUpload = 2 * 1024 * 1024;

        public Builder setDivisionForUpload(long divisionForUpload) {
            this.divisionForUpload = divisionForUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
