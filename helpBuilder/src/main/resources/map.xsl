<?xml version="1.0" encoding="UTF-8"?>
<!-- map.xml: each page id to its .html file. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:help"
                exclude-result-prefixes="h">
    <xsl:import href="commons.xsl"/>
    <xsl:output method="xml" indent="yes"/>
    <xsl:template match="/">
        <map version="1.0">
            <xsl:for-each select="//toc-element[@id]">
                <mapID target="{h:page-id(.)}" url="{h:page-file(.)}"/>
            </xsl:for-each>
        </map>
    </xsl:template>
</xsl:stylesheet>
