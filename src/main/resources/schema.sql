create table if not exists wf_work_flow_definition (id varchar primary key, flow_instance_key varchar, wf_level int, worker_name varchar, email varchar);

create table if not exists wf_work_flow_log (
    id varchar primary key, worker_id varchar, last_worker_id varchar, work_flow_execution_id varchar, work_whole_flow varchar,
    order_id varchar, encrypt_id varchar, salt varchar, task_id varchar, apply_for_worker boolean, status varchar, reason varchar,
    content varchar, tiaoxian varchar, workers_ids varchar, no_pass_and_backed boolean, handle_time timestamp, work_name varchar,
    business_no varchar, business_code varchar, business_description varchar, current_whole_flow_mes varchar
);

create table if not exists wf_work_flow_relation (id varchar primary key, work_id varchar, worker_id varchar, use_code varchar);
