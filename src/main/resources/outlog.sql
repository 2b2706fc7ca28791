create table if not exists outlog (
	userip varchar2(64),
	starttime varchar2(19),
	methoddescription varchar2(512),
	parpam clob,
	status varchar2(16),
	time varchar2(32),
	message clob
);
