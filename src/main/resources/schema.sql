create table if not exists wf_work_flow_definition (
    id varchar(64) primary key,
    flow_instance_key varchar(255),
    wf_level int,
    worker_name varchar(255),
    email varchar(255)
);

create table if not exists wf_work_flow_log (
    id varchar(64) primary key,
    worker_id varchar(64),
    last_worker_id varchar(64),
    work_flow_execution_id varchar(64),
    work_whole_flow varchar(1024),
    order_id varchar(1024),
    encrypt_id varchar(64),
    salt varchar(64),
    task_id varchar(64),
    apply_for_worker boolean,
    status varchar(8),
    reason varchar(1024),
    content varchar(1024),
    tiaoxian varchar(255),
    workers_ids varchar(1024),
    no_pass_and_backed boolean,
    handle_time timestamp,
    work_name varchar(255),
    business_no varchar(1024),
    business_code varchar(64),
    business_description varchar(255),
    current_whole_flow_mes varchar(255)
);

create table if not exists wf_work_flow_relation (
    id varchar(64) primary key,
    work_id varchar(1024),
    worker_id varchar(64),
    use_code varchar(64)
);
