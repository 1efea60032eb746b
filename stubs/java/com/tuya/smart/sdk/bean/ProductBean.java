/* Stand-in for the Tuya smart-home SDK: a product: category, capability and schema. */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

/**
 * Only this constructor fills the fields here and there are no setters, unlike the SDK's
 * ProductBean, whose fields can be set.
 */
public class ProductBean {
    private String category;
    private int capability;
    private StandSchema sSchema;
    private SchemaInfo schemaInfo;

    public ProductBean(String category, int capability, StandSchema sSchema, SchemaInfo schemaInfo) {
        this.category = category;
        this.capability = capability;
        this.sSchema = sSchema;
        this.schemaInfo = schemaInfo;
    }

    public String getCategory() {
        return category;
    }

    public int getCapability() {
        return capability;
    }

    public StandSchema getsSchema() {
        return sSchema;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static class SchemaInfo {
        private Map<String, SchemaBean> schemaMap;
        private Map<String, SchemaBean> dpCodeSchemaMap;

        public SchemaInfo(Map<String, SchemaBean> schemaMap, Map<String, SchemaBean> dpCodeSchemaMap) {
            this.schemaMap = schemaMap;
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }

        /** keyed by dp id */
        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        /** keyed by dp code */
        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }
    }
}
