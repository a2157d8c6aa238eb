package workflow.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import workflow.api.WfWorkFlowDefinitionApi;
import workflow.api.WorkFlowQueryApi;
import workflow.api.WorkFlowServiceApi;
import workflow.definition.AuditBusinessCode;
import workflow.definition.AuditFlowHandler;
import workflow.definition.AuditFlowImplInstance;
import workflow.dto.OrderAuditInfoDto;
import workflow.dto.WfWorkFlowLogDto;
import workflow.dto.WorkFlowRequestDto;
import workflow.query.WorkFlowInfoQuery;
import workflow.vo.WorkFlowCode;
import workflow.vo.WorkFlowVo;

@SpringBootTest
class WorkFlowServiceApiImplTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    static final List<String> handled = Collections.synchronizedList(new ArrayList<>());

    @TestConfiguration
    static class BusinessSystem {
        @Bean("biddingResultAudit")
        AuditFlowHandler biddingResultAudit() {
            return (businessKey, pass) -> handled.add(businessKey + ":" + pass);
        }
    }

    @Autowired
    private WorkFlowServiceApi workFlowServiceApi;

    @Autowired
    private WfWorkFlowDefinitionApi wfWorkFlowDefinitionApi;

    @Autowired
    private WorkFlowQueryApi workFlowQueryApi;

    /** Two approvers, {code}-w1 and {code}-w2, for the flow identified by code; starts a flow for orderId. */
    private WorkFlowVo start(String code, String orderId) throws Exception {
        String key = String.join("_", WorkFlowCode.jicaiPostPaidAuditProcess.name(), AuditFlowImplInstance.BIDDING_RESULT_AUDIT.getInstance(), code);
        wfWorkFlowDefinitionApi.save(WfWorkFlowDefinitionApiImplTest.definition(code + "-w1", key, 1));
        wfWorkFlowDefinitionApi.save(WfWorkFlowDefinitionApiImplTest.definition(code + "-w2", key, 2));
        WorkFlowVo workFlowVo = new WorkFlowVo();
        workFlowVo.setUserId(code + "-applicant");
        workFlowVo.setOrderId(orderId);
        workFlowVo.setWorkflowId(WorkFlowCode.jicaiPostPaidAuditProcess.name());
        workFlowVo.setImplementClassBeanName(AuditFlowImplInstance.BIDDING_RESULT_AUDIT.getInstance());
        workFlowVo.setFlowIdentificationCode(code);
        workFlowVo.setBussinessCode(AuditBusinessCode.BIDDING_RESULT_AUDIT.getBusinessCode());
        assertTrue(workFlowServiceApi.startWorkFlow(workFlowVo));
        return workFlowVo;
    }

    private WorkFlowVo handle(String workerId, String orderId, String passFlag) throws Exception {
        WorkFlowVo workFlowVo = new WorkFlowVo();
        workFlowVo.setEncryptId((String) workFlowServiceApi.voucher(workerId).get(orderId));
        workFlowVo.setPassFlag(passFlag);
        assertTrue(workFlowServiceApi.handleWorkFlow(workFlowVo));
        return workFlowVo;
    }

    private WfWorkFlowLogDto applicantLog(String orderId) {
        return workFlowQueryApi.queryWorkFlowLogByOrderIdAndApplyForWorkerAndWorkersIdsIsNotNull(orderId, true).get(0);
    }

    @Test
    void passesBothLevelsAndCallsTheHandler() throws Exception {
        start("pass", "pass-order");
        assertEquals("pass-w1,pass-w2", applicantLog("pass-order").getWorkersIds());
        WorkFlowVo first = handle("pass-w1", "pass-order", WfWorkFlowLogDto.check_order_status_pass);
        assertFalse(workFlowServiceApi.handleWorkFlow(first));
        assertEquals("待pass-w2-name审核", applicantLog("pass-order").getCurrentWholeFlowMes());
        handle("pass-w2", "pass-order", WfWorkFlowLogDto.check_order_status_pass);

        MimeMessage[] mails = greenMail.getReceivedMessages();
        assertEquals(2, mails.length);
        assertEquals("pass-w2@localhost", mails[1].getAllRecipients()[0].toString());
        assertTrue(((String) mails[0].getContent()).contains(first.getEncryptId()));
        assertEquals(WfWorkFlowLogDto.check_order_status_pass, applicantLog("pass-order").getStatus());
        assertTrue(handled.contains("pass-order:true"));
        assertEquals(3, workFlowQueryApi.findByOrderId("pass-order").size());
        assertEquals("pass-order", workFlowServiceApi.queryHistory("pass-w2").get(0).getOrderId());
    }

    @Test
    void queriesTheLogsOfAFlow() throws Exception {
        start("query", "query-order");
        WfWorkFlowLogDto log = workFlowQueryApi.queryByWorkerIdAndOrderId("query-w1", "query-order");
        assertEquals(log, workFlowQueryApi.queryByEncryptId(log.getEncryptId()));
        assertEquals(Collections.singletonList(log), workFlowQueryApi.findByUserId("query-w1"));
        assertEquals(1, workFlowQueryApi.queryWorkFlowLogByUserId("query-applicant").size());
        assertEquals(2, workFlowQueryApi.queryExistWorkFlow(Arrays.asList("query-order", "none")).size());
        assertTrue(workFlowQueryApi.checkCorrectOrderById(log.getEncryptId()));
        assertFalse(workFlowQueryApi.checkCorrectOrderById("wrong"));

        handle("query-w1", "query-order", WfWorkFlowLogDto.check_order_status_no_pass);
        assertFalse(workFlowQueryApi.checkCorrectOrderById(log.getEncryptId()));
        assertEquals(log, workFlowQueryApi.findByEncryptIdAndPass(log.getEncryptId(), WfWorkFlowLogDto.check_order_status_no_pass));
        WorkFlowInfoQuery query = new WorkFlowInfoQuery();
        assertTrue(workFlowQueryApi.findByWorkFlowInfoQuery(query).size() >= 2);
        query.setBusinessNo("query-order");
        assertEquals(2, workFlowQueryApi.findByWorkFlowInfoQuery(query).size());
        query.setWorkerIds(Collections.singletonList("query-w1"));
        OrderAuditInfoDto info = workFlowQueryApi.findByOrderAuditInfo(query);
        assertEquals("审核不通过", info.getStatusName());
        assertEquals(Collections.singletonList(log), info.getWorkFlowLogs());
        query.setBusinessCode("none");
        assertNull(workFlowQueryApi.findByOrderAuditInfo(query));
    }

    @Test
    void noPassEndsTheFlowAtLevelOne() throws Exception {
        start("reject", "reject-order");
        handle("reject-w1", "reject-order", WfWorkFlowLogDto.check_order_status_no_pass);

        WfWorkFlowLogDto applicant = applicantLog("reject-order");
        assertEquals(WfWorkFlowLogDto.check_order_status_no_pass, applicant.getStatus());
        assertTrue(applicant.getNoPassAndBacked());
        assertEquals(1, greenMail.getReceivedMessages().length);
        assertTrue(handled.contains("reject-order:false"));
        assertTrue(workFlowServiceApi.voucher("reject-w2").isEmpty());
    }

    @Test
    void noDefinitionsStartsNothing() throws Exception {
        WorkFlowVo workFlowVo = new WorkFlowVo();
        workFlowVo.setWorkflowId(WorkFlowCode.jicaiPostPaidAuditProcess.name());
        workFlowVo.setFlowIdentificationCode("undefined");
        workFlowVo.setOrderId("undefined-order");
        assertFalse(workFlowServiceApi.startWorkFlow(workFlowVo));
        assertTrue(workFlowQueryApi.findByOrderId("undefined-order").isEmpty());
    }

    @Test
    void batchRequestStartsOneFlowForAllOrders() {
        String key = WorkFlowCode.jicaiPostPaidAuditProcess.name() + "_batch";
        wfWorkFlowDefinitionApi.save(WfWorkFlowDefinitionApiImplTest.definition("batch-w1", key, 1));
        WorkFlowRequestDto request = new WorkFlowRequestDto(AuditBusinessCode.JICAI_BATCH_ORDER_AUDIT.getBusinessCode(), "batch-applicant",
                null, "applicant", Arrays.asList("batch-1", "batch-2"), null, "reason", WorkFlowCode.jicaiPostPaidAuditProcess.name());
        request.setFlowIdentificationCode("batch");
        workFlowServiceApi.startWorkFlow(request);

        assertEquals(Collections.singleton("batch-1,batch-2"), workFlowServiceApi.voucher("batch-w1").keySet());
        assertEquals("集采批量订单审核", applicantLog("batch-1,batch-2").getBusinessDescription());
    }

    @Test
    void cancelClosesThePendingFlow() throws Exception {
        assertFalse(workFlowServiceApi.cancelWorkFlow("cancel-order"));
        start("cancel", "cancel-order");
        assertTrue(workFlowServiceApi.cancelWorkFlow("cancel-order"));

        assertTrue(workFlowQueryApi.findByOrderId("cancel-order").stream().allMatch(log -> WfWorkFlowLogDto.check_order_status_cancel.equals(log.getStatus())));
        assertTrue(workFlowServiceApi.voucher("cancel-w1").isEmpty());
    }

    @Test
    void sendsTheMailAgainOnlyForTheRightVoucher() throws Exception {
        start("resend", "resend-order");
        WfWorkFlowLogDto log = workFlowQueryApi.queryByWorkerIdAndOrderId("resend-w1", "resend-order");

        Map result = workFlowServiceApi.sendMailAgain(log.getId(), "resend-w1", null, log.getEncryptId());
        assertEquals(true, result.get("success"));
        assertEquals(false, workFlowServiceApi.sendMailAgain(log.getId(), "resend-w1", null, "wrong").get("success"));
        assertEquals(2, greenMail.getReceivedMessages().length);
        assertNull(workFlowQueryApi.queryByWorkerIdAndOrderId("resend-w2", "resend-order"));
    }
}
