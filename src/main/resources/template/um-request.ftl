<UMSFX><TransCode>${bizType}</TransCode><#list properties?keys as key><${key}>${(properties[key]?string)!}</${key}></#list></UMSFX>
