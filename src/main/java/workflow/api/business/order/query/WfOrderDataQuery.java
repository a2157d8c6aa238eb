/*
 * Serializable filter bean for order searches. Lombok @Data generates its accessors, equals and
 * hashCode, and fastjson turns its two date bounds into text and back.
 */
package workflow.api.business.order.query;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * @description: 订单查询
 */

@Data
@ToString
public class WfOrderDataQuery implements Serializable {

    private List<String> workerIds;

    /**
     * 申请人
     */
    private String purchaserName;

    private String orderNo;

    /**
     * fastjson writes and parses this bound as year-month-day hour:minute:second text, and so does
     * the end bound below.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date orderStartTime;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date orderEndTime;

    /**
     * 订单状态
     */
    private String status;
    /**
     * 申请人或单号
     */
    private String purchaserNameOrOrderNo;
    /**
     * 门店类型
     */
    private String storeType;
}
