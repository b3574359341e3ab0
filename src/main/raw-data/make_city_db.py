#!/usr/bin/env python3
"""Builds the raw city databases from cities.tsv (run from this folder):

    python3 make_city_db.py        # writes ../res/raw/city1.db and ../res/raw/city2.db

Both hold the tables province(_id, code, name), city(_id, code, name, pcode) and
district(_id, code, name, pcode); the screens read the name as a BLOB at column 2, in GBK in city1
(StoreJoinActivity) and in UTF-8 in city2 (the other screens), and filter on pcode.
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
RAW = os.path.join(HERE, '..', 'res', 'raw')


def rows():
    with open(os.path.join(HERE, 'cities.tsv'), encoding='utf-8') as f:
        for line in f:
            line = line.rstrip('\n')
            if line and not line.startswith('#'):
                level, code, name, pcode = line.split('\t')
                yield level, code, name, pcode


def build(path, encoding):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('CREATE TABLE province (_id INTEGER PRIMARY KEY, code TEXT, name BLOB)')
    db.execute('CREATE TABLE city (_id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)')
    db.execute('CREATE TABLE district (_id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)')
    for level, code, name, pcode in rows():
        blob = sqlite3.Binary(name.encode(encoding))
        if level == 'province':
            db.execute('INSERT INTO province (code, name) VALUES (?, ?)', (code, blob))
        else:
            db.execute('INSERT INTO %s (code, name, pcode) VALUES (?, ?, ?)' % level, (code, blob, pcode))
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    os.makedirs(RAW, exist_ok=True)
    build(os.path.join(RAW, 'city1.db'), 'gbk')
    build(os.path.join(RAW, 'city2.db'), 'utf-8')
