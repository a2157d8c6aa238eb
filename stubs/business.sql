-- Stand-in for the order and bidding systems' own tables; only the tests load it.
create table if not exists order_info (id varchar primary key, order_no varchar, purchaser_name varchar, store_type varchar, order_time timestamp);
create table if not exists bidding_info (id varchar primary key, bidding_no varchar, bidding_description varchar, bidding_time timestamp);
