-- Stand-in for the order and bidding systems' own tables (not this project's), with only the columns
-- that the business queries read; loaded by the tests beside schema.sql.
create table if not exists order_info (id varchar primary key, order_no varchar, purchaser_name varchar, store_type varchar, order_time timestamp);
create table if not exists bidding_info (id varchar primary key, bidding_no varchar, bidding_description varchar, bidding_time timestamp);
