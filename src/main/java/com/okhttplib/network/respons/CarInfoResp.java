/*
 * Gson target whose data object carries an item's image URL, title, brief, price and guidance
 * price. It also holds two lists: spec entries with id, title and image, and plan entries with id
 * and number. Gson fills the fields by matching JSON names, and any field the JSON lacks stays
 * null or 0.
 */
package com.okhttplib.network.respons;

import java.util.List;

public class CarInfoResp {
    private DataPojoX data;

    public DataPojoX getData() {
        return data;
    }

    /**
     * A list missing from the JSON is null, not empty.
     */
    public static class DataPojoX {
        private String imgurl;
        private String title;
        private String brief;
        private String price;
        private String guidancePrice;
        private List<SpecPojo> spec;
        private List<PlanPojo> plan;

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getPrice() {
            return price;
        }

        public String getGuidancePrice() {
            return guidancePrice;
        }

        public List<SpecPojo> getSpec() {
            return spec;
        }

        public List<PlanPojo> getPlan() {
            return plan;
        }

        public static class SpecPojo {
            private int id;
            private String title;
            private String imgurl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class PlanPojo {
            private int id;
            private String number;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            /**
             * The only setter, so a plan's number can be changed after parsing.
             */
            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
