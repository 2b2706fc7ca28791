#!/usr/bin/env bash
# Stand-in for the Oracle database: MariaDB with sql_mode=ORACLE, which runs LogMapper's PL/SQL block as written.
# Serves database "logs" to user "logs" (password "logs") on 127.0.0.1:3307; its pid is kept in .db/mariadbd.pid.
set -e
cd "$(dirname "$0")/.."
PATH=$PATH:/usr/sbin
db=$PWD/.db
sock=$db/mariadbd.sock
mariadb-admin -S "$sock" ping >/dev/null 2>&1 && exit 0
command -v mariadbd >/dev/null || { apt-get update -qq && apt-get install -y -qq mariadb-server >/dev/null; }
[ -d "$db/mysql" ] || mariadb-install-db --no-defaults --user=root --datadir="$db" >/dev/null
mariadbd --no-defaults --user=root --datadir="$db" --socket="$sock" --pid-file="$db/mariadbd.pid" \
	--bind-address=127.0.0.1 --port=3307 --sql-mode=ORACLE --character-set-server=utf8mb4 --log-error="$db/error.log" </dev/null >/dev/null 2>&1 &
for i in $(seq 60); do mariadb-admin -S "$sock" ping >/dev/null 2>&1 && break; sleep 1; done
mariadb -S "$sock" -e "create database if not exists logs; create user if not exists logs@'127.0.0.1' identified by 'logs';
	grant all on logs.* to logs@'127.0.0.1';"
