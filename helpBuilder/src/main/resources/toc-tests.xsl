<?xml version="1.0" encoding="UTF-8"?>
<!-- Lists each toc-element whose topic file is missing; the build stops when the list is not empty. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="text"/>
    <xsl:template match="/">
        <xsl:value-of select="//toc-element[@id][not(doc-available(@id))]/@id" separator=", "/>
    </xsl:template>
</xsl:stylesheet>
