/* Stand-in for the Tuya smart-home SDK: the standard function schema of a product. */
package com.tuya.smart.sdk.bean;

import java.util.List;

public class StandSchema {
    /** dp codes of the product's functions */
    private List<String> functionSchemaList;

    public StandSchema(List<String> functionSchemaList) {
        this.functionSchemaList = functionSchemaList;
    }

    public List<String> getFunctionSchemaList() {
        return functionSchemaList;
    }
}
