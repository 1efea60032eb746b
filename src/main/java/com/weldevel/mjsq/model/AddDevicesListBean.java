/*
 * Data model for the add-device category list, nested as data, then categories, then
 * subcategories. Each level is a plain bean with getters and setters.
 */
package com.weldevel.mjsq.model;

import java.util.List;

/**
 * 添加设备的分类列表 (assets/add_devices_list.json)
 */
public class AddDevicesListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the category list; categories stays null until set.
     */
    public static class DataBean {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        /**
         * One category with its own name and subcategory list; isClick holds selection state
         * rather than content.
         */
        public static class CategoriesBean {
            private String name;
            //左列表是否选中
            private boolean isClick;
            private List<SubcategoriesBean> subcategories;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isClick() {
                return isClick;
            }

            public void setClick(boolean click) {
                isClick = click;
            }

            public List<SubcategoriesBean> getSubcategories() {
                return subcategories;
            }

            public void setSubcategories(List<SubcategoriesBean> subcategories) {
                this.subcategories = subcategories;
            }

            /**
             * A leaf item holding only a name and an icon name, with no further nesting.
             */
            public static class SubcategoriesBean {
                private String name;
                //图标的drawable名字
                private String icon_url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon_url() {
                    return icon_url;
                }

                public void setIcon_url(String icon_url) {
                    this.icon_url = icon_url;
                }
            }
        }
    }
}
