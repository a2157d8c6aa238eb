/*
 * Carries one workflow log entry: the worker and previous worker, the execution, task and order it
 * belongs to, the outcome status and reason, and business details. The static initializer maps the
 * three check_order_status codes "0", "1" and "2" in statusMap to Chinese labels for audit not
 * passed, audit passed and cancelled, so statusMap.get turns a code into a label. Identity rests
 * on id alone. equals and hashCode ignore every other field, including any inherited from
 * BaseDomainDto.
 */
package workflow.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sinomall.global.dto.base.BaseDomainDto;

public class WfWorkFlowLogDto extends BaseDomainDto implements Serializable {

    /**
     * Audit outcome code for not passed, and a key in statusMap. These fields are non-final, but
     * statusMap keeps the values they held when the class initialized.
     */
    public static String check_order_status_no_pass = "0";

    public static String check_order_status_pass = "1";

    public static String check_order_status_cancel = "2";

    /**
     * Code-to-label lookup. The reference is final but the contents are mutable. The static block
     * fills it once, and get returns null for any code other than "0", "1" or "2".
     */
    public static final Map<String,String> statusMap = new HashMap<>();

    /**
     * The only field that equals and hashCode use. Changing it while the object is a HashMap key
     * or sits in a HashSet leaves the entry unreachable under its new hash.
     */
    private String id;

    private String workerId;

    private  String lastWorkerId;

    private String workFlowExecutionId;

    private String workWholeFlow;

    private String orderId;

    private String encryptId;

    private String salt;

    private String taskId;

    /**
     * A boxed Boolean, so it can be null as well as true or false, and unboxing it without a check
     * can throw NullPointerException.
     */
    private Boolean applyForWorker;

    //订单的状态
    private String status;

    private String reason;

    private String content;

    private String tiaoxian;

    private String workersIds;

    /**
     * A boxed Boolean like applyForWorker, so null is a third possible state.
     */
    private Boolean noPassAndBacked;

    /**
     * Fastjson writes and parses this date as yyyy-MM-dd HH:mm:ss, on a 24-hour clock with no
     * milliseconds or zone.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date handleTime;

    private String workName;

    private String businessNo;

    private String  businessCode;

    private String businessDescription;

    private String currentWholeFlowMes;

    static {
        // Static initializers run in textual order, so the three code fields are already assigned
        // here. For example, statusMap.get("1") then yields the passed label.
        statusMap.put(check_order_status_no_pass,"审核不通过");
        statusMap.put(check_order_status_pass,"审核通过");
        statusMap.put(check_order_status_cancel,"已取消");
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public Boolean getNoPassAndBacked() {
        return noPassAndBacked;
    }

    public void setNoPassAndBacked(Boolean noPassAndBacked) {
        this.noPassAndBacked = noPassAndBacked;
    }

    public String getWorkersIds() {
        return workersIds;
    }

    public void setWorkersIds(String workersIds) {
        this.workersIds = workersIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTiaoxian() {
        return tiaoxian;
    }

    public void setTiaoxian(String tiaoxian) {
        this.tiaoxian = tiaoxian;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Boolean getApplyForWorker() {
        return applyForWorker;
    }

    public void setApplyForWorker(Boolean applyForWorker) {
        this.applyForWorker = applyForWorker;
    }

    public String getLastWorkerId() {
        return lastWorkerId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLastWorkerId(String lastWorkerId) {
        this.lastWorkerId = lastWorkerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEncryptId() {
        return encryptId;
    }

    public void setEncryptId(String encryptId) {
        this.encryptId = encryptId;
    }

    public String getWorkWholeFlow() {
        return workWholeFlow;
    }

    public void setWorkWholeFlow(String workWholeFlow) {
        this.workWholeFlow = workWholeFlow;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkFlowExecutionId() {
        return workFlowExecutionId;
    }

    public void setWorkFlowExecutionId(String workFlowExecutionId) {
        this.workFlowExecutionId = workFlowExecutionId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public void setBusinessDescription(String businessDescription) {
        this.businessDescription = businessDescription;
    }

    public String getCurrentWholeFlowMes() {
        return currentWholeFlowMes;
    }

    public void setCurrentWholeFlowMes(String currentWholeFlowMes) {
        this.currentWholeFlowMes = currentWholeFlowMes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This requires the exact same runtime class, so a subclass instance is never equal to
        // this one, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        WfWorkFlowLogDto that = (WfWorkFlowLogDto) o;

        // Two entries whose ids are both null count as equal, and a null id never equals a
        // non-null one.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // This matches equals by hashing only id. Every null-id instance shares hash 0, so such
        // entries collide in hash-based collections.
        return id != null ? id.hashCode() : 0;
    }
}
