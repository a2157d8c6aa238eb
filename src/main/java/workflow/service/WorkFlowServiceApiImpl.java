/*
 * Drives a multi-level approval flow by pairing an engine process instance with rows in
 * wf_work_flow_log. startWorkFlow loads a flow's ordered approvers, starts the process and writes
 * an applicant row. It then writes the first approver row through saveApproverLog, which mails
 * that approver the row's hash. handleWorkFlow takes that hash, records the decision and completes
 * the engine task. It then either creates the next level's approver row or closes the applicant
 * row and calls the named AuditFlowHandler bean. The process variables wfLevel, flowInstanceKey
 * and implementClassBeanName carry the flow's position between these calls.
 */
package workflow.service;

import java.util.*;
import java.util.stream.*;

import org.activiti.engine.*;
import org.activiti.engine.task.Task;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.*;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import workflow.api.*;
import workflow.definition.*;
import workflow.dto.*;
import workflow.vo.WorkFlowVo;

@Service
public class WorkFlowServiceApiImpl implements WorkFlowServiceApi {

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private HistoryService historyService;

    @Autowired
    private WfWorkFlowDefinitionApi wfWorkFlowDefinitionApi;

    @Autowired
    private WorkFlowQueryApi workFlowQueryApi;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private JavaMailSender mailSender;

    /**
     * Used to find the AuditFlowHandler bean whose name was stored as a process variable at start.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Sender address of approval mails, read from the workflow.mail.from property.
     */
    @Value("${workflow.mail.from}")
    private String mailFrom;

    /**
     * Returns false, starting nothing, when no approver exists at level 1 for the flow key.
     * Otherwise it starts one process instance with orderId as its business key and returns true.
     */
    @Override
    @Transactional
    public Boolean startWorkFlow(WorkFlowVo workFlowVo) {
        // Null parts are skipped: "jicaiPostPaidAuditProcess", "biddingResultAudit" and "example"
        // give "jicaiPostPaidAuditProcess_biddingResultAudit_example", and a null code gives
        // "jicaiPostPaidAuditProcess_biddingResultAudit".
        String flowInstanceKey = Stream.of(workFlowVo.getWorkflowId(), workFlowVo.getImplementClassBeanName(), workFlowVo.getFlowIdentificationCode())
                .filter(Objects::nonNull).collect(Collectors.joining("_"));
        List<WfWorkFlowDefinitionDto> approvers = new ArrayList<>();
        // Asks for levels 1, 2, 3, … until one is missing. With definitions at levels 1, 2 and 4,
        // only the first two are collected.
        for (WfWorkFlowDefinitionDto approver; (approver = wfWorkFlowDefinitionApi.findByFlowInstanceKeyAndWfLevel(flowInstanceKey, String.valueOf(approvers.size() + 1))) != null; ) {
            approvers.add(approver);
        }
        if (approvers.isEmpty()) {
            return false;
        }
        // A fresh map, so the caller's business data is left unchanged; a null map counts as
        // empty, and the keys put below overwrite same-named business entries.
        Map<String, Object> variables = new HashMap<>(Optional.ofNullable(workFlowVo.getBussinessDataMap()).orElse(Collections.emptyMap()));
        variables.put("workerId", approvers.get(0).getId());
        variables.put("flowInstanceKey", flowInstanceKey);
        variables.put("wfLevel", 1);
        variables.put("implementClassBeanName", workFlowVo.getImplementClassBeanName());
        // Expects exactly one active task right after start; its id and execution id link the log
        // rows to the engine.
        Task task = taskService.createTaskQuery().processInstanceId(
                runtimeService.startProcessInstanceByKey(workFlowVo.getWorkflowId(), workFlowVo.getOrderId(), variables).getId()).singleResult();

        // The applicant row records the requester, all approver ids joined as "a1,a2" and their
        // names joined as "approver 1 -> approver 2".
        WfWorkFlowLogDto applicant = new WfWorkFlowLogDto();
        BeanUtils.copyProperties(workFlowVo, applicant);
        applicant.setId(UUID.randomUUID().toString());
        applicant.setApplyForWorker(true);
        applicant.setWorkerId(workFlowVo.getUserId());
        applicant.setWorkName(workFlowVo.getRealName());
        applicant.setWorkersIds(approvers.stream().map(WfWorkFlowDefinitionDto::getId).collect(Collectors.joining(",")));
        applicant.setBusinessNo(workFlowVo.getOrderId());
        applicant.setBusinessCode(workFlowVo.getBussinessCode());
        // The business code must be a key of auditStatusMap, since its entry is dereferenced
        // directly.
        applicant.setBusinessDescription(AuditBusinessCode.auditStatusMap.get(workFlowVo.getBussinessCode()).getDecription());
        applicant.setWorkFlowExecutionId(task.getExecutionId());
        applicant.setWorkWholeFlow(approvers.stream().map(WfWorkFlowDefinitionDto::getWorkerName).collect(Collectors.joining(" -> ")));
        // Inserted before saveApproverLog, which updates this row by id.
        insert(applicant);
        saveApproverLog(applicant, approvers.get(0), workFlowVo.getUserId(), task);
        return true;
    }

    /**
     * Marks the applicant row as waiting for this approver, then inserts the approver's own row
     * and mails that approver. It is used both at start and after each passed level.
     */
    private void saveApproverLog(WfWorkFlowLogDto applicant, WfWorkFlowDefinitionDto approver, String lastWorkerId, Task task) {
        // Set on the applicant first so the copy below inherits the same pending message.
        applicant.setCurrentWholeFlowMes("待" + approver.getWorkerName() + "审核");
        update(applicant);
        WfWorkFlowLogDto log = new WfWorkFlowLogDto();
        // The copy also inherits the applicant's null status. checkCorrectOrderById, voucher and
        // sendMailAgain treat that null as pending.
        BeanUtils.copyProperties(applicant, log);
        log.setId(UUID.randomUUID().toString());
        log.setApplyForWorker(false);
        log.setWorkerId(approver.getId());
        log.setWorkersIds(approver.getId());
        log.setWorkName(approver.getWorkerName());
        log.setLastWorkerId(lastWorkerId);
        log.setTaskId(task.getId());
        // Id and salt must both be set before the hash is taken, since encryptId hashes the two
        // together.
        log.setSalt(UUID.randomUUID().toString());
        log.setEncryptId(WorkFlowQueryApiImpl.encryptId(log));
        insert(log);
        sendMail(approver, log);
    }

    /**
     * The body is the subject, a newline, then the hash, so the hash is always the last line.
     */
    private void sendMail(WfWorkFlowDefinitionDto approver, WfWorkFlowLogDto log) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(mailFrom);
        message.setTo(approver.getEmail());
        message.setSubject(log.getBusinessDescription() + " " + log.getBusinessNo());
        message.setText(message.getSubject() + "\n" + log.getEncryptId());
        mailSender.send(message);
    }

    private void insert(WfWorkFlowLogDto log) {
        // Table columns are matched to same-named bean properties of the log.
        new SimpleJdbcInsert(jdbcTemplate).withTableName("wf_work_flow_log").execute(new BeanPropertySqlParameterSource(log));
    }

    private void update(WfWorkFlowLogDto applicant) {
        // Writes only status, the rejected flag and the flow message, leaving every other column
        // as inserted.
        jdbcTemplate.update("update wf_work_flow_log set status = ?, no_pass_and_backed = ?, current_whole_flow_mes = ? where id = ?",
                applicant.getStatus(), applicant.getNoPassAndBacked(), applicant.getCurrentWholeFlowMes(), applicant.getId());
    }

    /**
     * Returns false when the hash matches no pending row. A pass on the last level or any
     * rejection closes the flow; an earlier pass hands it to the next level.
     */
    @Override
    @Transactional
    public Boolean handleWorkFlow(WorkFlowVo workFlowVo) {
        if (!Boolean.TRUE.equals(workFlowQueryApi.checkCorrectOrderById(workFlowVo.getEncryptId()))) {
            return false;
        }
        // Reloaded because the check above returns only a Boolean.
        WfWorkFlowLogDto log = workFlowQueryApi.queryByEncryptId(workFlowVo.getEncryptId());
        // Any flag other than the pass constant counts as a rejection, while the raw flag is what
        // gets stored.
        boolean pass = WfWorkFlowLogDto.check_order_status_pass.equals(workFlowVo.getPassFlag());
        jdbcTemplate.update("update wf_work_flow_log set status = ?, reason = ?, handle_time = ? where id = ?", workFlowVo.getPassFlag(), workFlowVo.getReason(), new Date(), log.getId());

        Map<String, Object> variables = taskService.getVariables(log.getTaskId());
        // For a two-level flow, a pass at level 1 makes this 2 and finds the level-2 approver. A
        // pass at level 2 makes it 3, finds none and ends the flow.
        int wfLevel = (Integer) variables.get("wfLevel") + 1;
        WfWorkFlowDefinitionDto next = pass ? wfWorkFlowDefinitionApi.findByFlowInstanceKeyAndWfLevel((String) variables.get("flowInstanceKey"), String.valueOf(wfLevel)) : null;
        variables.put("workerId", next == null ? null : next.getId());
        variables.put("wfLevel", wfLevel);
        // The variables are updated before completion so the process sees the new worker id and
        // level.
        taskService.complete(log.getTaskId(), variables);

        // The applicant row is matched by execution id, so an order with several flows still gets
        // the right one; that row must exist.
        WfWorkFlowLogDto applicant = workFlowQueryApi.queryWorkFlowLogByOrderIdAndApplyForWorkerAndWorkersIdsIsNotNull(log.getOrderId(), true).stream()
                .filter(candidate -> candidate.getWorkFlowExecutionId().equals(log.getWorkFlowExecutionId())).findFirst().get();
        if (next != null) {
            // After completion, the execution is expected to hold exactly one new task for the
            // next approver.
            saveApproverLog(applicant, next, log.getWorkerId(), taskService.createTaskQuery().executionId(log.getWorkFlowExecutionId()).singleResult());
            return true;
        }
        applicant.setStatus(workFlowVo.getPassFlag());
        // A rejection sets the rejected flag and ends the flow at once without asking later
        // levels.
        applicant.setNoPassAndBacked(!pass);
        applicant.setCurrentWholeFlowMes(WfWorkFlowLogDto.statusMap.get(workFlowVo.getPassFlag()));
        update(applicant);
        String implementClassBeanName = (String) variables.get("implementClassBeanName");
        // The bean registered under that name must be an AuditFlowHandler; it receives the order
        // id and the outcome.
        if (implementClassBeanName != null) {
            applicationContext.getBean(implementClassBeanName, AuditFlowHandler.class).handle(log.getOrderId(), pass);
        }
        return true;
    }

    /**
     * Historic tasks assigned to the user, each given the business key of its process instance
     * through one extra query per task.
     */
    @Override
    public List<WorkFlowVo> queryHistory(String userId) {
        return historyService.createHistoricTaskInstanceQuery().taskAssignee(userId).list().stream().map(task -> {
            WorkFlowVo workFlowVo = new WorkFlowVo();
            BeanUtils.copyProperties(task, workFlowVo);
            workFlowVo.setTaskId(task.getId());
            workFlowVo.setTaskName(task.getName());
            workFlowVo.setOrderId(historyService.createHistoricProcessInstanceQuery().processInstanceId(task.getProcessInstanceId()).singleResult().getBusinessKey());
            return workFlowVo;
        }).collect(Collectors.toList());
    }

    @Override
    @Transactional
    public void startWorkFlow(WorkFlowRequestDto requestDto) {
        // Batch business codes join all order ids into one flow, so ["A","B"] starts a single flow
        // for "A,B". Other codes start one flow per id.
        List<String> orderIds = AuditBusinessCode.batchOrderBusinessCodeList.contains(requestDto.getBussinessCode())
                ? Collections.singletonList(String.join(",", requestDto.getOrderIds())) : requestDto.getOrderIds();
        for (String orderId : orderIds) {
            WorkFlowVo workFlowVo = new WorkFlowVo();
            BeanUtils.copyProperties(requestDto, workFlowVo);
            workFlowVo.setOrderId(orderId);
            // The Boolean result is ignored, so an order without approvers is skipped without
            // notice.
            startWorkFlow(workFlowVo);
        }
    }

    @Override
    @Transactional
    public Boolean cancelWorkFlow(String businessKey) {
        // Returns false when the order has no log rows at all.
        if (workFlowQueryApi.findByOrderId(businessKey).isEmpty()) {
            return false;
        }
        runtimeService.createProcessInstanceQuery().processInstanceBusinessKey(businessKey).list()
                .forEach(instance -> runtimeService.deleteProcessInstance(instance.getId(), "cancel"));
        // Marks the applicant row and every still-pending approver row as cancelled, leaving
        // decided rows as they were.
        jdbcTemplate.update("update wf_work_flow_log set status = ?, current_whole_flow_mes = ? where order_id = ? and (status is null or apply_for_worker = true)",
                WfWorkFlowLogDto.check_order_status_cancel, WfWorkFlowLogDto.statusMap.get(WfWorkFlowLogDto.check_order_status_cancel), businessKey);
        return true;
    }

    @Override
    public Map voucher(String userId) {
        // Maps each order to the hash of the user's pending approver row; if one order has
        // several, the later one in the list wins.
        return workFlowQueryApi.findByUserId(userId).stream().filter(log -> !log.getApplyForWorker() && log.getStatus() == null)
                .collect(Collectors.toMap(WfWorkFlowLogDto::getOrderId, WfWorkFlowLogDto::getEncryptId, (first, last) -> last));
    }

    @Override
    public Map sendMailAgain(String workFlowLogId, String workerId, String type, String encryptWorkFlowLogId) {
        WfWorkFlowLogDto log = workFlowQueryApi.findById(workFlowLogId);
        // Resends only for a pending row whose worker and hash both match the request.
        boolean success = log != null && log.getStatus() == null && workerId.equals(log.getWorkerId()) && encryptWorkFlowLogId.equals(log.getEncryptId());
        if (success) {
            sendMail(wfWorkFlowDefinitionApi.findById(workerId), log);
        }
        // The result holds a success flag and a message for the caller.
        Map<String, Object> result = new HashMap<>();
        result.put("success", success);
        result.put("message", success ? "已重新发送" : "审批记录不存在或已处理");
        return result;
    }
}
