/*
 * Mutable record of top-up history: a wallet snapshot, a total, and a list of HistoryData entries,
 * each with a transaction id, a Source, its own Wallet, a date string and a request origin.
 * HistoryData and Source are inner, non-static classes, so each HistoryData must be created
 * through an enclosing TopupHistory instance and each Source through an enclosing HistoryData. The
 * toString methods nest: TopupHistory prints its Wallet and its list, whose elements print through
 * HistoryData.toString and, in turn, Source.toString.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class TopupHistory {
    private Wallet wallet = null;
    /**
     * total is stored on its own and is not computed from the size of data.
     */
    private int total = 0;
    private ArrayList<HistoryData> data = null;

    public ArrayList<HistoryData> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setData(ArrayList<HistoryData> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public String toString() {
        // A null wallet or data prints as "null"; for example topup 100, bonus 5, total 2 and an
        // empty list give TopupHistory{wallet=Wallet{topup=100, bonus=5}, total=2, data=[]}.
        return "TopupHistory{" +
                "wallet=" + wallet +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    public class HistoryData {
        private String tx_id = null;
        private Source source = null;
        private Wallet wallet = null;
        private String date = null;
        private String request_from = null;


        public String getDate() {
            return date;
        }

        public String getRequest_from() {
            return request_from;
        }

        public Source getSource() {
            return source;
        }

        public String getTx_id() {
            return tx_id;
        }

        public Wallet getWallet() {
            return wallet;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRequest_from(String request_from) {
            this.request_from = request_from;
        }

        public void setSource(Source source) {
            this.source = source;
        }

        public void setTx_id(String tx_id) {
            this.tx_id = tx_id;
        }

        public void setWallet(Wallet wallet) {
            this.wallet = wallet;
        }

        @Override
        public String toString() {
            // The source is wrapped in single quotes around its own toString output, giving
            // source='Source{type='x', ...}', and a null source prints as 'null'.
            return "HistoryData{" +
                    "tx_id='" + tx_id + '\'' +
                    ", source='" + source + '\'' +
                    ", wallet=" + wallet +
                    ", date='" + date + '\'' +
                    ", request_from='" + request_from + '\'' +
                    '}';
        }

        public class Source {
            private String type = null;
            private String resource = null;
            private String display_name = null;

            public String getDisplay_name() {
                return display_name;
            }

            public String getResource() {
                return resource;
            }

            public String getType() {
                return type;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "Source{" +
                        "type='" + type + '\'' +
                        ", resource='" + resource + '\'' +
                        ", display_name='" + display_name + '\'' +
                        '}';
            }
        }
    }
}
