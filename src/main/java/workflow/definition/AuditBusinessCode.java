/*
 * Enumerates audit business codes, each pairing a code string with a description. A static map
 * finds a constant by its code, and a fixed list marks which codes are batch order audits.
 */
package workflow.definition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 审批业务代码
 */
public enum AuditBusinessCode {

    BIDDING_RESULT_AUDIT("BIDDING_RESULT_AUDIT", "竞价结果审核"),
    BIDDING_ORDER_AUDIT("BIDDING_ORDER_AUDIT","竞价订单审核"),
    JICAI_ORDER_AUDIT("JICAI_ORDER_AUDIT","集采订单审核"),
    JICAI_BATCH_ORDER_AUDIT("JICAI_BATCH_ORDER_AUDIT","集采批量订单审核"),
    ;

    /**
     * Filled once in the static block below; an unknown code looks up as null.
     */
    public final static Map<String, AuditBusinessCode> auditStatusMap = new HashMap<>();

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing a code throws.
     */
    public final static List<String> batchOrderBusinessCodeList = Arrays.asList(BIDDING_ORDER_AUDIT.getBusinessCode(),JICAI_BATCH_ORDER_AUDIT.getBusinessCode());

    static {
        // A new constant needs its own put here, or the map cannot find it.
        auditStatusMap.put(BIDDING_RESULT_AUDIT.getBusinessCode(), BIDDING_RESULT_AUDIT);
        auditStatusMap.put(BIDDING_ORDER_AUDIT.getBusinessCode(), BIDDING_ORDER_AUDIT);
        auditStatusMap.put(JICAI_ORDER_AUDIT.getBusinessCode(), JICAI_ORDER_AUDIT);
        auditStatusMap.put(JICAI_BATCH_ORDER_AUDIT.getBusinessCode(), JICAI_BATCH_ORDER_AUDIT);
    }

    AuditBusinessCode(String codeValue, String businessType) {
        this.businessCode = codeValue;
        this.decription = businessType;
    }


    public String getBusinessCode() {
        return businessCode;
    }

    /**
     * The constants are shared, so this change is seen everywhere, but auditStatusMap stays keyed
     * by the old code.
     */
    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    private String businessCode;
    private  String decription;

}
