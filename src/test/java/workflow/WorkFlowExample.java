/*
 * Runs a full two-level approval end to end. It registers two approvers, starts a flow for one
 * order, then approves each level with the hash read from that level's mail. start saves both
 * levels under the same flow key that WorkFlowServiceApiImpl joins from workflow id, bean name and
 * identification code. main registers the handler bean before approving, because handleWorkFlow
 * looks it up by name once no next level exists.
 */
package workflow;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

import org.springframework.boot.SpringApplication;
import org.springframework.context.*;

import com.alibaba.fastjson.JSON;
import com.icegreen.greenmail.util.*;

import workflow.api.*;
import workflow.definition.AuditFlowHandler;
import workflow.dto.*;
import workflow.vo.WorkFlowVo;

/** A bidding result passed at two levels; GreenMail on localhost:3025 receives the mails. */
public class WorkFlowExample {

    /** Approvers {code}1 and {code}2 of the flow {code}, then that flow for the orders. */
    public static void start(ApplicationContext context, String code, String businessCode, String... orderIds) {
        for (int level = 1; level <= 2; level++) {
            WfWorkFlowDefinitionDto definition = new WfWorkFlowDefinitionDto();
            definition.setId(code + level);
            definition.setFlowInstanceKey("jicaiPostPaidAuditProcess_biddingResultAudit_" + code);
            definition.setWfLevel(level);
            definition.setWorkerName("approver " + level);
            definition.setEmail(code + level + "@localhost");
            context.getBean(WfWorkFlowDefinitionApi.class).save(definition);
        }
        WorkFlowRequestDto request = new WorkFlowRequestDto(businessCode, code, null, code, Arrays.asList(orderIds), null, null, "jicaiPostPaidAuditProcess");
        request.setImplementClassBeanName("biddingResultAudit");
        request.setFlowIdentificationCode(code);
        context.getBean(WorkFlowServiceApi.class).startWorkFlow(request);
    }

    public static void main(String[] args) throws Exception {
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        ConfigurableApplicationContext context = SpringApplication.run(WorkFlowApplication.class, args);
        // Registered after startup so the name biddingResultAudit resolves to a handler that
        // prints the outcome after the second approval.
        context.getBeanFactory().registerSingleton("biddingResultAudit",
                (AuditFlowHandler) (businessKey, pass) -> System.out.println("biddingResultAudit.handle(" + businessKey + ", " + pass + ")"));
        start(context, "example", "BIDDING_RESULT_AUDIT", "BID-1");
        // Each approval triggers the next mail, so message 0 is level 1 and message 1 exists only
        // after the first handleWorkFlow call.
        for (int level = 0; level < 2; level++) {
            MimeMessage mail = greenMail.getReceivedMessages()[level];
            String text = (String) mail.getContent();
            System.out.println("Mail to " + mail.getAllRecipients()[0] + ":\n" + text);
            WorkFlowVo workFlowVo = new WorkFlowVo();
            // sendMail puts the hash on the last line of the body.
            workFlowVo.setEncryptId(text.substring(text.lastIndexOf('\n') + 1));
            workFlowVo.setPassFlag("1");
            context.getBean(WorkFlowServiceApi.class).handleWorkFlow(workFlowVo);
        }
        context.getBean(WorkFlowQueryApi.class).findByOrderId("BID-1").forEach(log -> System.out.println(JSON.toJSONString(log)));
        context.close();
        greenMail.stop();
    }
}
