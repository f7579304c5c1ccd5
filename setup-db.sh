#!/usr/bin/env bash
# Creates the project's database ccdb and the portal stand-in's database lportal afresh on
# 127.0.0.1:5432 (user postgres) and loads their schemas. Whatever they held is dropped.
set -euo pipefail
cd "$(dirname "$0")"
export PGOPTIONS="-c client_min_messages=warning"
psql="psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U postgres"
$psql -d postgres -c "drop database if exists ccdb with (force)" -c "create database ccdb"
$psql -d ccdb -f ccdb/src/main/sql/ccdb.sql
$psql -d postgres -c "drop database if exists lportal with (force)" -c "create database lportal"
$psql -d lportal -f stubs/src/main/sql/lportal.sql
echo "databases ccdb and lportal ready"
