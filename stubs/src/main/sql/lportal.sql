-- Stand-in for the portal's database (Liferay Portal 5.2): the users and roles that the
-- portlet's user sync and the portal's user service read.

create table user_ (
    userid bigint primary key,
    screenname text not null unique,
    emailaddress text,
    firstname text,
    lastname text
);

create table role_ (
    roleid bigint primary key,
    name text,
    title text
);

create table users_roles (
    userid bigint references user_,
    roleid bigint references role_,
    primary key (userid, roleid)
);
