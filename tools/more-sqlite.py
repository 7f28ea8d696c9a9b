#!/usr/bin/env python3
# Builds src/main/assets/more.sqlite, the shortcut ("more") entries that ui/more/AppDataLoader reads:
# table MoreItem(appid, appName, appIcon, appType, bizId, order, appStutas, isnew).
# appType groups them as MoreDataManager does (100 诊断, 200 随访, 300 工具); bizId is the route of
# MoreDataManager.handleItemClick (the MENU_* constants of MoreItemInfo); appIcon names a mipmap;
# appStutas 1 = on the home bar for a user's first load, 0 = available, 2 = left out;
# isnew 1 = shown as new until first opened.
# Run from the project root: python3 tools/more-sqlite.py
import os
import sqlite3

ROWS = [
    # appid, appName, appIcon, appType, bizId, order, appStutas, isnew
    ("mdt", "MDT会诊", "icon_app_mdt", 100, 1, 1, 1, 0),
    ("inquiry", "康复咨询", "icon_app_inquiry", 100, 2, 2, 1, 0),
    ("molecular", "基因诊断", "icon_app_molecular", 100, 9, 3, 0, 0),
    ("fuv", "随访", "icon_app_fuv", 200, 3, 1, 1, 0),
    ("phone", "免费电话", "icon_app_phone", 200, 7, 2, 0, 0),
    ("nccn", "指南库", "icon_app_nccn", 300, 4, 1, 1, 0),
    ("doc", "文献库", "icon_app_doc", 300, 5, 2, 0, 0),
    ("subject", "课题", "icon_app_subject", 300, 8, 3, 0, 1),
]

path = os.path.join("src", "main", "assets", "more.sqlite")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute('CREATE TABLE MoreItem (appid TEXT PRIMARY KEY, appName TEXT, appIcon TEXT, appType INTEGER, '
           'bizId INTEGER, "order" INTEGER, appStutas INTEGER, isnew INTEGER)')
db.executemany("INSERT INTO MoreItem VALUES (?, ?, ?, ?, ?, ?, ?, ?)", ROWS)
db.commit()
db.close()
print("wrote", path, len(ROWS), "rows")
