/*
 * Integration tests that run the workflow services inside a full Spring Boot context, with a
 * GreenMail SMTP server capturing outgoing mail and a mocked end-of-flow handler. Each test starts
 * flows through WorkFlowExample, then drives approvals, resends, cancellations and queries through
 * the autowired service, query, relation and data APIs. The assertions expect approver ids to be
 * the prefix given to start followed by a level number, such as "pass1" and "pass2".
 */
package workflow.service;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ApplicationContext;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.jdbc.Sql;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import workflow.WorkFlowExample;
import workflow.api.*;
import workflow.api.business.order.query.WfOrderDataQuery;
import workflow.definition.AuditFlowHandler;
import workflow.dto.*;
import workflow.query.WorkFlowInfoQuery;
import workflow.vo.WorkFlowVo;

@SpringBootTest
class WorkFlowApiTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    /**
     * Replaces the bean named biddingResultAudit, so the final-level callback is recorded for
     * verify instead of running; both audit types in these tests end by calling it.
     */
    @MockBean(name = "biddingResultAudit")
    private AuditFlowHandler biddingResultAudit;

    @Autowired
    private WorkFlowServiceApi workFlowServiceApi;

    @Autowired
    private WorkFlowQueryApi workFlowQueryApi;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private WfWorkFlowRelationApi wfWorkFlowRelationApi;

    @Autowired
    private ActHiTaskinstApiImpl actHiTaskinstApiImpl;

    @Autowired
    private WfOrderDataQueryApiImpl wfOrderDataQueryApi;

    @Autowired
    private WfBiddingResultDataApiImpl wfBiddingResultDataApi;

    /**
     * Looks up the encrypted id that the approver's voucher map holds for the order key, submits
     * it with the pass flag and asserts success, returning the object so a caller can resubmit it.
     */
    private WorkFlowVo handle(String workerId, String orderId, String passFlag) throws Exception {
        WorkFlowVo workFlowVo = new WorkFlowVo();
        workFlowVo.setEncryptId((String) workFlowServiceApi.voucher(workerId).get(orderId));
        workFlowVo.setPassFlag(passFlag);
        assertTrue(workFlowServiceApi.handleWorkFlow(workFlowVo));
        return workFlowVo;
    }

    @Test
    void mailsEachLevelAndCallsTheHandlerAtTheEnd() throws Exception {
        WorkFlowExample.start(context, "pass", "BIDDING_RESULT_AUDIT", "p");
        WfWorkFlowLogDto log = workFlowQueryApi.queryByWorkerIdAndOrderId("pass1", "p");
        // A resend with an encrypted id that doesn't match the log fails, while the matching one
        // succeeds.
        assertEquals(false, workFlowServiceApi.sendMailAgain(log.getId(), "pass1", null, "wrong").get("success"));
        assertEquals(true, workFlowServiceApi.sendMailAgain(log.getId(), "pass1", null, log.getEncryptId()).get("success"));
        // Two messages means the mail sent when the flow started plus the one successful resend.
        assertEquals(2, greenMail.getReceivedMessages().length);

        // Resubmitting the same voucher after level one has been handled must be refused.
        assertFalse(workFlowServiceApi.handleWorkFlow(handle("pass1", "p", "1")));
        handle("pass2", "p", "1");
        // Index 2 is the third mail, expected to go to the level-two approver once level one
        // passes.
        assertEquals("pass2@localhost", greenMail.getReceivedMessages()[2].getAllRecipients()[0].toString());
        // The final pass reaches the handler with the order id and true.
        verify(biddingResultAudit).handle("p", true);
        assertEquals("p", workFlowServiceApi.queryHistory("pass2").get(0).getOrderId());
        // Takes the second task instance of the execution and checks the key of its process
        // definition.
        ActHiTaskinstDto task = actHiTaskinstApiImpl.findByExecutionId(log.getWorkFlowExecutionId()).get(1);
        assertEquals("jicaiPostPaidAuditProcess", actHiTaskinstApiImpl.findById(task.getProcDefId()).getKey());
        assertNull(actHiTaskinstApiImpl.findById("none"));
    }

    @Test
    void startsOneFlowForABatchAndRejectsItAtLevelOne() throws Exception {
        // A flow object with no fields set is refused rather than started.
        assertFalse(workFlowServiceApi.startWorkFlow(new WorkFlowVo()));
        WorkFlowExample.start(context, "batch", "JICAI_BATCH_ORDER_AUDIT", "b1", "b2");
        // The batch's order ids joined by a comma form the single voucher key.
        assertEquals(Collections.singleton("b1,b2"), workFlowServiceApi.voucher("batch1").keySet());
        // Pass flag "0" rejects at level one, which ends the flow and calls the handler with
        // false.
        handle("batch1", "b1,b2", "0");
        verify(biddingResultAudit).handle("b1,b2", false);
        WorkFlowInfoQuery query = new WorkFlowInfoQuery();
        query.setBusinessNo("b1,b2");
        assertTrue(workFlowQueryApi.findByWorkFlowInfoQuery(query).get(0).getNoPassAndBacked());
        query.setWorkerIds(Arrays.asList("batch1"));
        assertEquals("审核不通过", workFlowQueryApi.findByOrderAuditInfo(query).getStatusName());
    }

    @Test
    void addsAndDeletesRelations() {
        wfWorkFlowRelationApi.addRelation("rel", Arrays.asList("w1", "w2"), Arrays.asList("rel1", "rel2"));
        assertEquals("w2", wfWorkFlowRelationApi.findByWorkId("rel").get(1).getWorkerId());
        assertEquals(2, wfWorkFlowRelationApi.delete(Arrays.asList("rel")));
    }

    /**
     * The rows are inserted before the test runs, giving three orders and two bidding records.
     */
    @Test
    @Sql(statements = {"insert into order_info values ('o1', 'N1', 'Li', 'S1', '2026-01-01'), ('o2', 'N2', 'Wu', 'S2', '2026-02-01'), ('o3', 'N3', 'Li', 'S1', '2026-03-01')",
            "insert into bidding_info values ('o1', 'BN1', 'steel', now()), ('o2', 'BN2', 'cement', now())"})
    void pagesOrdersAndBiddingResultsOfApproversAndCancelsOne() {
        WorkFlowExample.start(context, "orderA", "BIDDING_RESULT_AUDIT", "o1", "o2");
        WorkFlowExample.start(context, "orderB", "BIDDING_RESULT_AUDIT", "o3");
        WfOrderDataQuery query = new WfOrderDataQuery();
        query.setWorkerIds(Arrays.asList("orderA1", "orderB1"));
        // Across both approvers there are three orders; page index 1 of size 2 holds only the
        // third, expected to be N3.
        assertEquals("N3", wfOrderDataQueryApi.getOrderData(query, PageRequest.of(1, 2)).getContent().get(0).getOrderNo());
        query.setOrderStartTime(java.sql.Date.valueOf("2026-01-15"));
        query.setPurchaserNameOrOrderNo("Li");
        query.setStoreType("S1");
        // The start-time filter drops o1, and the name and store filters drop o2, leaving o3 as
        // the only match.
        assertEquals(1, wfOrderDataQueryApi.getOrderData(query, PageRequest.of(0, 9)).getTotalElements());
        assertFalse(workFlowServiceApi.cancelWorkFlow("none"));
        assertTrue(workFlowServiceApi.cancelWorkFlow("o3"));
        query.setStatus("2");
        // With status "2" added to the same filters, the count is still 1 after o3 is cancelled.
        assertEquals(1, wfOrderDataQueryApi.getOrderData(query, PageRequest.of(0, 9)).getTotalElements());

        WfBiddingResultDataQuery biddingQuery = new WfBiddingResultDataQuery();
        // "emen" matches inside "cement", so only BN2 is expected.
        biddingQuery.setBiddingDescription("emen");
        assertEquals("BN2", wfBiddingResultDataApi.getBiddingNo(biddingQuery, PageRequest.of(0, 9)).getWfBiddingResultDtos().get(0).getBiddingNo());
    }
}
