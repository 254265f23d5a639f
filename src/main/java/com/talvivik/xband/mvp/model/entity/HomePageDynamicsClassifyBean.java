/*
 * Read-only shape of one group of home page dynamics. The group holds a list of dynamics, and each
 * dynamic has a cover, a title and a list of resources that each carry one url.
 */
package com.talvivik.xband.mvp.model.entity;

import java.util.List;

/**
 * One group of home page dynamics. cover and the resource url are full URLs.
 */
public class HomePageDynamicsClassifyBean {

    private List<DynamicBean> list;

    public List<DynamicBean> getList() {
        return list;
    }

    public static class DynamicBean {

        private String cover;
        private String title;
        private List<ResourcesBean> resources;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list itself, which is null if nothing filled it, so check it before
         * indexing.
         */
        public List<ResourcesBean> getResources() {
            return resources;
        }

        public static class ResourcesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
